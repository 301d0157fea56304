/*
 * Holds auction timing, amount and state as parsed from JSON, with every field optional and
 * defaulting to null. asDomainModel copies the fields one-to-one into ListingAuctionDetailsNew.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.galtator.app.listings.model.ListingAuctionDetailsNew

@JsonClass(generateAdapter = true)
data class NetworkAuctionDetails(
    @Json(name = "startDate") var startDate: Long? = null,
    @Json(name = "endDate") var endDate: Long? = null,
    @Json(name = "amount") var amount: Int? = null,
    @Json(name = "state") var state: String? = null,
) {
    fun asDomainModel(): ListingAuctionDetailsNew {
        return ListingAuctionDetailsNew(
            startDate = startDate,
            endDate = endDate,
            amount = amount,
            state = state,
        )
    }
}
