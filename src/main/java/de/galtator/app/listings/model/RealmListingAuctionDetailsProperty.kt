/*
 * Gives reflective read and write access to a RealmListing's auctionDetails through the property
 * reference's get and set calls.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingAuctionDetailsProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "auctionDetails",
    "getAuctionDetails()Lde/galtator/app/listings/model/RealmListingAuctionDetails;",
    0
) {
    /**
     * Casting the receiver means any object other than a RealmListing throws ClassCastException.
     */
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).auctionDetails
    /**
     * A null value clears auctionDetails.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).auctionDetails = value as de.galtator.app.listings.model.RealmListingAuctionDetails?
    }
}
