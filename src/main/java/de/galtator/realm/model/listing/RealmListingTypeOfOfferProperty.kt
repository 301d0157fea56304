/*
 * Exposes RealmListing.typeOfOffer as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingTypeOfOfferProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "typeOfOffer", "getTypeOfOffer()Ljava/lang/String;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).typeOfOffer

	/**
	 * Null passes the nullable String cast and clears the field; other types fail the cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).typeOfOffer = `value` as String?
	}
}
