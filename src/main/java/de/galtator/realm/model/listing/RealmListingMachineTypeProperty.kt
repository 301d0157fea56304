package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingMachineTypeProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "machineType", "getMachineType()Ljava/lang/String;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).machineType

	/**
	 * Null or any non-String value fails the non-null String cast here.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).machineType = `value` as String
	}
}
