/*
 * Acts as a mutable property reference to RealmMachineLocation.longitude. Set casts to Double?, so
 * null is accepted, but a boxed Int or Float fails instead of being converted.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LongitudeProperty : MutablePropertyReference1Impl(
    RealmMachineLocation::class.java,
    "longitude",
    "getLongitude()Ljava/lang/Double;",
    0
) {

    override fun get(receiver: Any?): Any? =
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).longitude

    override fun set(receiver: Any?, value: Any?) {
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).longitude = value as Double?
    }
}
