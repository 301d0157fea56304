/*
 * Stores three string variants of one listing image, linked to a listing by listingId.
 */
package de.galtator.room.model.listing

data class RoomListingImage(
    val id: Long = 0,
    val listingId: Long,
    val nds: String,
    val vga: String,
    val hdv: String
)
