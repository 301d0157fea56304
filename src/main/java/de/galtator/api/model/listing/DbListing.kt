/*
 * Models a single machine listing as an immutable data class that groups nested price, location,
 * seller, image, document, property and optional auction values. The generated equals, hashCode
 * and copy work field by field across all of them.
 */
package de.galtator.api.model.listing

import de.galtator.common.ListingType

/**
 * The list fields are non-nullable, so a listing with no images, videos, properties or documents
 * holds empty lists, never null.
 */
data class DbListing(
    val id: Long,
    val categoryId: Long?,
    val machineType: String,
    val manufacturer: String,
    val model: String,
    val description: String?,
    val fallbackDescription: String?,
    val url: String,
    val price: DbListingPrice,
    val yearOfManufacture: String?,
    val typeOfOffer: String?,
    val machineLocation: DbMachineLocation,
    val condition: String?,
    val listingType: ListingType?,
    val lastUpdate: Long?,
    val viewCount: Int?,
    val images: List<DbListingImage>,
    val videos: List<String>,
    val seller: DbListingSeller,
    val isOwnListing: Boolean,
    val paused: Boolean,
    val visible: Boolean,
    val blocked: Boolean,
    val deleted: Boolean,
    val auctionDetails: DbListingAuctionDetails?,
    val listingProperties: List<DbListingProperty>,
    val referenceNumber: String?,
    val lastFetch: Long,
    val firstLookToken: String?,
    val documents: List<DbListingDocument>
)
