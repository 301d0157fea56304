/*
 * Exposes RealmListing.seller as a mutable property object over a cast receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingSellerProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "seller",
	"getSeller()Lde/galtator/realm/model/listing/RealmListingSeller;", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).seller

	/**
	 * Null clears the seller; other types fail the cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).seller = `value` as RealmListingSeller?
	}
}
