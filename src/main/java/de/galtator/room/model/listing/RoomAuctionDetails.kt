/*
 * Auction fields, all nullable and defaulting to null, held as one value object.
 */
package de.galtator.room.model.listing

data class RoomAuctionDetails(
    val startDate: Long? = null,
    val endDate: Long? = null,
    val amount: Int? = null,
    val state: String? = null,
    val startPrice: Float? = null,
    val currentPrice: Float? = null
)
