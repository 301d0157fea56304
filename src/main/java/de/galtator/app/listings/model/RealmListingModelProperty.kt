/*
 * Wraps RealmListing's model string as a mutable property reference for reflective get and set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingModelProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "model",
    "getModel()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).model
    /**
     * A null value fails the non-null String cast and throws.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).model = value as String
    }
}
