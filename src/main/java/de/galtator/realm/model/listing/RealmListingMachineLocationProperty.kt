/*
 * Exposes RealmListing.machineLocation as a mutable property object; both get and set first cast
 * the receiver to RealmListing.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingMachineLocationProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "machineLocation",
	"getMachineLocation()Lde/galtator/realm/model/listing/RealmMachineLocation;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).machineLocation

	/**
	 * Null is accepted and clears the location.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).machineLocation = `value` as RealmMachineLocation?
	}
}
