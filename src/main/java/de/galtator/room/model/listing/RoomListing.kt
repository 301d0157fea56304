/*
 * Holds one listing's data as an immutable value, where only id and sellerId must be given and
 * every other field falls back to an empty string, null, zero or a fixed flag.
 */
package de.galtator.room.model.listing

import de.galtator.common.ListingType

/**
 * The four status flags are independent booleans, with visible starting true and paused, blocked
 * and deleted starting false, and being a data class gives equality and copy over all fields.
 */
data class RoomListing(
    val id: Long,

    val categoryId: Long? = null,

    val machineType: String = "",

    val manufacturer: String = "",

    val model: String = "",

    val description: String? = null,

    val fallbackDescription: String? = null,

    val url: String = "",

    val price: RoomPrice = RoomPrice(),

    val yearOfManufacture: String? = null,

    val typeOfOffer: String? = null,

    val machineLocation: RoomMachineLocation = RoomMachineLocation(),

    val condition: String? = null,

    val listingType: ListingType? = null,

    val lastUpdate: Long? = null,

    val viewCount: Int? = null,

    val sellerId: Long,

    val isOwnListing: Boolean = false,

    val paused: Boolean = false,

    val visible: Boolean = true,

    val blocked: Boolean = false,

    val deleted: Boolean = false,

    val auctionDetails: RoomAuctionDetails? = null,

    val referenceNumber: String? = null,

    val lastFetch: Long = 0,

    val firstLookToken: String? = null
)
