/*
 * Loads one listing row through Room, together with its images, video URLs, properties and
 * documents, an embedded seller with language, and optional bookmark and last-seen timestamp
 * columns. Extension functions in the companion turn this aggregate into API models. toDbListing
 * builds the full DbListing. The bookmarked and last-seen variants wrap that result with a
 * timestamp converted to an Instant.
 */
package de.galtator.room.query

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import de.galtator.api.model.listing.DbBookmarkedListing
import de.galtator.api.model.listing.DbLastSeenListing
import de.galtator.api.model.listing.DbListing
import de.galtator.room.model.listing.RoomListing
import de.galtator.room.model.listing.RoomListingDocument
import de.galtator.room.model.listing.RoomListingImage
import de.galtator.room.model.listing.RoomListingProperty
import de.galtator.room.model.listing.RoomListingVideo
import de.galtator.room.model.listing.RoomMachineLocation
import de.galtator.room.model.listing.toDbListingAuctionDetails
import de.galtator.room.model.listing.toDbListingDocument
import de.galtator.room.model.listing.toDbListingImage
import de.galtator.room.model.listing.toDbListingPrice
import de.galtator.room.model.listing.toDbListingProperty
import de.galtator.room.toInstant

data class CompleteListing(
    @Embedded val listing: RoomListing,
    @Relation(
        parentColumn = ColumnListParent.LISTING_ID,
        entityColumn = ColumnListImage.LISTING_ID,
        entity = RoomListingImage::class
    )
    val images: List<RoomListingImage>,
    @Relation(
        parentColumn = ColumnListParent.LISTING_ID,
        entityColumn = ColumnListVideo.LISTING_ID,
        entity = RoomListingVideo::class,
        projection = ["url"]
    )
    val videos: List<String>,
    @Embedded val seller: SellerWithLanguage,
    @Relation(
        parentColumn = ColumnListParent.LISTING_ID,
        entityColumn = ColumnListProperty.LISTING_ID,
        entity = RoomListingProperty::class
    )
    val properties: List<RoomListingProperty>,
    @Relation(
        parentColumn = ColumnListParent.LISTING_ID,
        entityColumn = ColumnListDocument.LISTING_ID,
        entity = RoomListingDocument::class
    )
    val documents: List<RoomListingDocument>,
    @ColumnInfo(name = ColumnBookmarkedListing.LIST) val bookmarkTimestamp: Long?,
    @ColumnInfo(name = ColumnLastSeenListing.LIST) val lastSeenTimestamp: Long?
) {

    /**
     * These are extension members of the companion, so callers need the companion as a receiver or
     * an import of the member to call them.
     */
    companion object {

        /**
         * Copies scalar fields one to one and converts nested values through their own mappers. An
         * absent auctionDetails stays null, and empty child lists stay empty. The location mapper
         * is a member extension of RoomMachineLocation's companion, hence the with block.
         */
        internal fun CompleteListing.toDbListing() = DbListing(
            id = listing.id,
            categoryId = listing.categoryId,
            machineType = listing.machineType,
            manufacturer = listing.manufacturer,
            model = listing.model,
            description = listing.description,
            fallbackDescription = listing.fallbackDescription,
            url = listing.url,
            price = listing.price.toDbListingPrice(),
            yearOfManufacture = listing.yearOfManufacture,
            typeOfOffer = listing.typeOfOffer,
            machineLocation = with(RoomMachineLocation) { listing.machineLocation.toDbMachineLocation() },
            condition = listing.condition,
            listingType = listing.listingType,
            lastUpdate = listing.lastUpdate,
            viewCount = listing.viewCount,
            images = images.map { it.toDbListingImage() },
            videos = videos,
            seller = seller.toDbListingSeller(),
            isOwnListing = listing.isOwnListing,
            paused = listing.paused,
            visible = listing.visible,
            blocked = listing.blocked,
            deleted = listing.deleted,
            auctionDetails = listing.auctionDetails?.toDbListingAuctionDetails(),
            listingProperties = properties.map { it.toDbListingProperty() },
            referenceNumber = listing.referenceNumber,
            lastFetch = listing.lastFetch,
            firstLookToken = listing.firstLookToken,
            documents = documents.map { it.toDbListingDocument() }
        )

        // Only listings with a bookmark timestamp map to a bookmarked listing.
        internal fun CompleteListing.toDbBookmarkedListing() = bookmarkTimestamp?.let {
            // Builds a fresh full DbListing on each call and converts the stored Long with
            // toInstant.
            DbBookmarkedListing(listing.id, toDbListing(), it.toInstant())
        }

        // Only listings with a last-seen timestamp map to a last-seen listing.
        internal fun CompleteListing.toDbLastSeenListing() = lastSeenTimestamp?.let {
            // Same shape as the bookmark variant, with the last-seen timestamp passed through
            // toInstant.
            DbLastSeenListing(listing.id, toDbListing(), it.toInstant())
        }
    }
}
