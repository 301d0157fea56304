/*
 * Wraps RealmListing's machineType string as a mutable property reference for reflective get and
 * set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingMachineTypeProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "machineType",
    "getMachineType()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).machineType
    /**
     * The cast is to a non-null String, so a null value throws instead of being stored.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).machineType = value as String
    }
}
