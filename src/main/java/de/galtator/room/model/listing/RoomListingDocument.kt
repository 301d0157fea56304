/*
 * Describes one file attached to a listing.
 */
package de.galtator.room.model.listing

/**
 * id defaults to 0; file fields stay mutable.
 */
data class RoomListingDocument(
    val id: Long = 0,
    val listingId: Long,
    var fileName: String,
    var extension: String,
    var url: String
)
