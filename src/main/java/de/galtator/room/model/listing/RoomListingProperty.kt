/*
 * Stores one name/value string pair belonging to a listing through listingId.
 */
package de.galtator.room.model.listing

data class RoomListingProperty(
    val id: Long = 0,
    val listingId: Long,
    val name: String,
    val value: String
)
