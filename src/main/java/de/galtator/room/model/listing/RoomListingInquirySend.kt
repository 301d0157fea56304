/*
 * Holds a listing id paired with a Long timestamp value.
 */
package de.galtator.room.model.listing

data class RoomListingInquirySend(
    val listingId: Long,
    val timestamp: Long
)
