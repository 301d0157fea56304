/*
 * Wraps RealmListing's url string as a mutable property reference for reflective get and set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingUrlProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "url",
    "getUrl()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).url
    /**
     * Null is rejected by the non-null String cast and throws.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).url = value as String
    }
}
