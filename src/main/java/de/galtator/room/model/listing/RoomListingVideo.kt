/*
 * Stores one video URL string belonging to a listing through listingId.
 */
package de.galtator.room.model.listing

data class RoomListingVideo(
    val id: Long = 0,
    val listingId: Long,
    val url: String
)
