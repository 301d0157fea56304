/*
 * Mutable property reference that reads and writes RealmListing.url on a receiver cast to
 * RealmListing.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingUrlProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "url",
    "getUrl()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListing).url
    /**
     * The cast is to a non-null String, so null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).url = value as String
    }
}
