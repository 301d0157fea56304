/*
 * Reads and writes RealmListing.auctionDetails through one shared property object whose get and
 * set cast the receiver first.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingAuctionDetailsProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "auctionDetails",
	"getAuctionDetails()Lde/galtator/realm/model/listing/RealmListingAuctionDetails;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).auctionDetails

	/**
	 * Null passes the nullable cast and clears the field.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).auctionDetails = `value` as RealmListingAuctionDetails?
	}
}
