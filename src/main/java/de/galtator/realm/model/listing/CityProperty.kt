/*
 * Acts as a mutable property reference to RealmMachineLocation.city. Its get and set take untyped
 * arguments and cast them before delegating to the real property.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CityProperty : MutablePropertyReference1Impl(
    RealmMachineLocation::class.java,
    "city",
    "getCity()Ljava/lang/String;",
    0
) {

    override fun get(receiver: Any?): Any? =
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).city

    override fun set(receiver: Any?, value: Any?) {
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).city = value as String?
    }
}
