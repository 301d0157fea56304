/*
 * Exposes RealmListing.referenceNumber as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingReferenceNumberProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "referenceNumber", "getReferenceNumber()Ljava/lang/String;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).referenceNumber

	/**
	 * Null passes the nullable String cast and clears the number; other types fail the cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).referenceNumber = `value` as String?
	}
}
