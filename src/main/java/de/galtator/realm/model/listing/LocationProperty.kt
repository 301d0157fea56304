/*
 * Acts as a mutable property reference to RealmMachineLocation.location. Its get and set cast
 * their untyped arguments, and set accepts null as well as a String.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LocationProperty : MutablePropertyReference1Impl(
    RealmMachineLocation::class.java,
    "location",
    "getLocation()Ljava/lang/String;",
    0
) {

    override fun get(receiver: Any?): Any? =
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).location

    override fun set(receiver: Any?, value: Any?) {
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).location = value as String?
    }
}
