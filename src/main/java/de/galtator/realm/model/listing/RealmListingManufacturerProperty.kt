package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingManufacturerProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "manufacturer", "getManufacturer()Ljava/lang/String;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).manufacturer

	/**
	 * Null or a value of another type fails the non-null String cast before assignment.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).manufacturer = `value` as String
	}
}
