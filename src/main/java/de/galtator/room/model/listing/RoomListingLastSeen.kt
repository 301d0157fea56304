/*
 * Has the same shape as RoomListingInquirySend: a listing id and a Long timestamp.
 */
package de.galtator.room.model.listing

data class RoomListingLastSeen(
    val listingId: Long,
    val timestamp: Long
)
