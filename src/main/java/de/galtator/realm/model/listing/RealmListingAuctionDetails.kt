/*
 * Holds a listing's auction details as an embedded Realm object that lives only inside its owning
 * object. It copies every field, nulls included, to and from DbListingAuctionDetails.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingAuctionDetails
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Auction dates, bid count, state and prices of an auction listing.
 */
open class RealmListingAuctionDetails() : EmbeddedRealmObject {
    var startDate: Long? = null
    var endDate: Long? = null
    var amount: Int? = null
    var state: String? = null
    var startPrice: Float? = null
    var currentPrice: Float? = null

    constructor(details: DbListingAuctionDetails) : this() {
        startDate = details.startDate
        endDate = details.endDate
        amount = details.amount
        state = details.state
        startPrice = details.startPrice
        currentPrice = details.currentPrice
    }

    /**
     * The arguments are positional, so their order must follow DbListingAuctionDetails'
     * constructor.
     */
    fun toDbListingAuctionDetails(): DbListingAuctionDetails =
        DbListingAuctionDetails(startDate, endDate, amount, state, startPrice, currentPrice)
}
