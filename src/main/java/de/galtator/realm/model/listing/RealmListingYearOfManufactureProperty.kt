/*
 * Exposes RealmListing.yearOfManufacture, held as a String, as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingYearOfManufactureProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "yearOfManufacture", "getYearOfManufacture()Ljava/lang/String;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).yearOfManufacture

	/**
	 * Null clears the field; a numeric year such as 1998 fails the String cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).yearOfManufacture = `value` as String?
	}
}
