/*
 * Mutable property reference that reads and writes RealmListing.model on a receiver cast to
 * RealmListing.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingModelProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "model",
    "getModel()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListing).model
    /**
     * The cast is to a non-null String, so passing null throws instead of clearing the field.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).model = value as String
    }
}
