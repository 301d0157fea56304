/*
 * Copies auction details field by field between the room-side and DbListing-side models, so
 * converting one way and back gives equal fields.
 */
@file:JvmName("RoomAuctionDetailsKt")

package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingAuctionDetails

/**
 * Nulls pass through unchanged, and no field is defaulted or validated.
 */
internal fun RoomAuctionDetails.toDbListingAuctionDetails(): DbListingAuctionDetails {
    return DbListingAuctionDetails(
        startDate = startDate,
        endDate = endDate,
        amount = amount,
        state = state,
        startPrice = startPrice,
        currentPrice = currentPrice
    )
}

internal fun DbListingAuctionDetails.toRoomAuctionDetails(): RoomAuctionDetails {
    return RoomAuctionDetails(
        startDate = startDate,
        endDate = endDate,
        amount = amount,
        state = state,
        startPrice = startPrice,
        currentPrice = currentPrice
    )
}
