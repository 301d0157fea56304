/*
 * Links a listing id to a timestamp.
 */
package de.galtator.room.model.listing

/**
 * Equality compares both fields.
 */
data class RoomListingBookmark(
    val listingId: Long,

    val timestamp: Long
)
