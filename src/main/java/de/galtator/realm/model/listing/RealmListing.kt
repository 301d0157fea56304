/*
 * Stores a marketplace listing as a Realm database object and converts it to and from the API's
 * DbListing model. The secondary constructor copies each DbListing field and wraps nested values
 * (price, location, images, seller, auction details, properties, documents) in their Realm
 * counterparts. toDbListing reverses this and fills defaults where Realm fields are null. Listing
 * type is stored as its string key and resolved back through ListingType entries. Bookmark and
 * recently-viewed links are backlinks that Realm derives from the objects pointing here, so
 * neither conversion copies them.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListing
import de.galtator.api.model.listing.DbListingPrice
import de.galtator.common.ListingType
import de.galtator.realm.model.listing.RealmMachineLocation.Companion.toDbMachineLocation
import de.galtator.realm.model.listing.RealmMachineLocation.Companion.toRealmMachineLocation
import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The empty primary constructor with defaulted fields is what Realm uses to create instances, so
 * every property needs a default value.
 */
open class RealmListing() : RealmObject {
    /**
     * Listings are identified by id, so two objects with the same id refer to the same stored
     * listing.
     */
    @PrimaryKey
    var id: Long = 0L
    var categoryId: Long? = null
    var machineType: String = ""
    var manufacturer: String = ""
    var model: String = ""
    var description: String? = null
    var fallbackDescription: String? = null
    var url: String = ""
    var price: RealmListingPrice? = null
    var yearOfManufacture: String? = null
    var typeOfOffer: String? = null
    var machineLocation: RealmMachineLocation? = null
    var condition: String? = null
    var listingType: String? = null
    var lastUpdate: Long? = null
    var viewCount: Int? = null
    var images: RealmList<RealmListingImage> = realmListOf()
    var videos: RealmList<String> = realmListOf()
    var seller: RealmListingSeller? = null
    var isOwnListing: Boolean = false
    var paused: Boolean = false
    var visible: Boolean = false
    var blocked: Boolean = false
    var deleted: Boolean = false
    var auctionDetails: RealmListingAuctionDetails? = null
    var listingProperties: RealmList<RealmListingProperty> = realmListOf()
    /**
     * Read-only query of the RealmBookmarkedListing objects whose listing property points to this
     * object; it is empty when none do, and it cannot be assigned.
     */
    val bookmark: RealmResults<RealmBookmarkedListing> by backlinks(
        sourceProperty = RealmBookmarkedListing::listing,
    )
    val recentlyViewed: RealmResults<RealmRecentlyViewedListing> by backlinks(
        sourceProperty = RealmRecentlyViewedListing::listing,
    )
    var referenceNumber: String? = null
    var documents: RealmList<RealmListingDocument> = realmListOf()
    var lastFetch: Long = 0L
    var firstLookToken: String? = null

    constructor(listing: DbListing) : this() {
        id = listing.id
        categoryId = listing.categoryId
        machineType = listing.machineType
        manufacturer = listing.manufacturer
        model = listing.model
        description = listing.description
        fallbackDescription = listing.fallbackDescription
        url = listing.url
        // Price is always wrapped here, so an object built from a DbListing never has a null
        // price, even though the field allows it.
        price = RealmListingPrice(listing.price)
        yearOfManufacture = listing.yearOfManufacture
        typeOfOffer = listing.typeOfOffer
        machineLocation = listing.machineLocation.toRealmMachineLocation()
        condition = listing.condition
        // Only the enum's key string is persisted; a listing without a type stores null.
        listingType = listing.listingType?.key
        lastUpdate = listing.lastUpdate
        viewCount = listing.viewCount
        // Each image becomes a new RealmListingImage, and the source order is kept in the
        // RealmList.
        images = listing.images.map { image ->
            RealmListingImage(image)
        }.toRealmList()
        videos = listing.videos.toRealmList()
        seller = RealmListingSeller(listing.seller)
        isOwnListing = listing.isOwnListing
        paused = listing.paused
        visible = listing.visible
        blocked = listing.blocked
        deleted = listing.deleted
        // Auction details are created only when the source has them, otherwise the field stays
        // null.
        auctionDetails = listing.auctionDetails?.let { details ->
            RealmListingAuctionDetails(details)
        }
        listingProperties = listing.listingProperties.map { prop ->
            RealmListingProperty(prop)
        }.toRealmList()
        referenceNumber = listing.referenceNumber
        lastFetch = listing.lastFetch
        firstLookToken = listing.firstLookToken
        documents = listing.documents.map { doc ->
            RealmListingDocument(doc)
        }.toRealmList()
    }

    /**
     * Builds a plain DbListing from the stored fields. A null price becomes a default
     * DbListingPrice(), and a null seller is converted from an empty RealmListingSeller. Realm
     * lists are copied into ordinary Kotlin lists.
     */
    fun toDbListing(): DbListing = DbListing(
        id = this.id,
        categoryId = this.categoryId,
        machineType = this.machineType,
        manufacturer = this.manufacturer,
        model = this.model,
        description = this.description,
        fallbackDescription = this.fallbackDescription,
        url = this.url,
        price = this.price?.toDbListingPrice() ?: DbListingPrice(),
        yearOfManufacture = this.yearOfManufacture,
        typeOfOffer = this.typeOfOffer,
        machineLocation = this.machineLocation.toDbMachineLocation(),
        condition = this.condition,
        listingType = this.listingType?.toListingType(),
        lastUpdate = this.lastUpdate,
        viewCount = this.viewCount,
        images = this.images.map { image ->
            image.toDbListingImage()
        },
        videos = this.videos.toList(),
        seller = (this.seller ?: RealmListingSeller()).toDbListingSeller(),
        isOwnListing = this.isOwnListing,
        paused = this.paused,
        visible = this.visible,
        blocked = this.blocked,
        deleted = this.deleted,
        auctionDetails = auctionDetails?.toDbListingAuctionDetails(),
        listingProperties = this.listingProperties.map { prop ->
            prop.toDbListingProperty()
        },
        referenceNumber = this.referenceNumber,
        lastFetch = this.lastFetch,
        firstLookToken = this.firstLookToken,
        documents = this.documents.map { doc ->
            doc.toDbListingDocument()
        },
    )

    /**
     * Linear search over the enum entries by key; a stored string matching no entry returns null
     * instead of throwing, so toDbListing then yields a listing with no type.
     */
    private fun String.toListingType(): ListingType? =
        ListingType.entries.find { it.key == this }
}
