/*
 * Wraps RealmListing's manufacturer string as a mutable property reference for reflective get and
 * set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingManufacturerProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "manufacturer",
    "getManufacturer()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).manufacturer
    /**
     * The cast is to a non-null String, so a null value throws instead of being stored.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).manufacturer = value as String
    }
}
