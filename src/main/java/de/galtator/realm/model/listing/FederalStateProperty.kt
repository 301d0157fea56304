/*
 * Acts as a mutable property reference to RealmMachineLocation.federalState. Its get and set take
 * untyped arguments and cast them, so a receiver of another class fails with ClassCastException.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object FederalStateProperty : MutablePropertyReference1Impl(
    RealmMachineLocation::class.java,
    "federalState",
    "getFederalState()Ljava/lang/String;",
    0
) {

    override fun get(receiver: Any?): Any? =
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).federalState

    override fun set(receiver: Any?, value: Any?) {
        (receiver as de.galtator.realm.model.listing.RealmMachineLocation).federalState = value as String?
    }
}
