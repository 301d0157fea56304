/*
 * Holds auction timing, state and prices. Every field defaults to null, so it can be built empty.
 */
package de.galtator.api.model.listing

data class DbListingAuctionDetails(
    val startDate: Long? = null,
    val endDate: Long? = null,
    val amount: Int? = null,
    val state: String? = null,
    val startPrice: Float? = null,
    val currentPrice: Float? = null
)
