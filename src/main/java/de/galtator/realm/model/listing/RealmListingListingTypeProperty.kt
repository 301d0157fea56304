/*
 * Exposes RealmListing.listingType as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingListingTypeProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "listingType", "getListingType()Ljava/lang/String;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).listingType

	/**
	 * Null passes the nullable String cast and clears the type; a value of another type fails the
	 * cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).listingType = `value` as String?
	}
}
