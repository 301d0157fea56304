/*
 * Holds a listing in a Realm database and converts it to and from the Listing view model. The
 * secondary constructor and updateWithListing copy every field from a Listing, turning nested
 * price, seller, image, property and auction values into their stored forms through
 * asDomainObject. asViewObject goes the other way and builds a Listing from the stored fields. The
 * bookmark and recently-viewed collections are filled in from the objects that point at this
 * listing, so the class never writes to them.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmListing() : RealmObject {
    /**
     * The id is set only by the secondary constructor, and updateWithListing leaves it unchanged,
     * so refreshing an object keeps its primary key.
     */
    @PrimaryKey
    var id: Long = 0
    var machineType: String = ""
    var manufacturer: String = ""
    var model: String = ""
    var description: String? = null
    var fallbackDescription: String? = null
    var url: String = ""
    /**
     * Starts as a non-null empty price because asViewObject dereferences it with !! and would
     * throw a NullPointerException if it were null.
     */
    var price: RealmListingPrice? = RealmListingPrice()
    var yearOfManufacture: String? = null
    var typeOfOffer: String? = null
    var location: String? = null
    var condition: String? = null
    var listingType: String? = null
    var lastUpdate: Long? = null
    var viewCount: Int? = null
    var images = realmListOf<RealmListingImage>()
    var videos = realmListOf<String>()
    /**
     * Starts non-null for the same reason as price, since asViewObject also dereferences seller
     * with !!.
     */
    var seller: RealmListingSeller? = RealmListingSeller()
    var paused: Boolean = false
    var visible: Boolean = true
    var blocked: Boolean = false
    var deleted: Boolean = false
    /**
     * A null value stays null in both directions because both conversions use ?. for this field.
     */
    var auctionDetails: RealmListingAuctionDetails? = null
    var listingProperties = realmListOf<RealmListingProperty>()

    // Bookmark and recently-viewed entries that link back to this listing
    val bookmark: RealmResults<RealmBookmarkedListing> by backlinks(RealmBookmarkedListing::listing)
    val recentlyViewed: RealmResults<RealmRecentlyViewedListing> by backlinks(RealmRecentlyViewedListing::listing)
    var referenceNumber: String? = null

    /**
     * The id is assigned before the other fields are copied, because updateWithListing never sets
     * it.
     */
    constructor(listing: Listing): this() {
        id = listing.id
        updateWithListing(listing)
    }

    /**
     * Each list is replaced by a new one rather than added to. For example, a Listing with 3
     * images leaves exactly 3 converted images, whatever was stored before.
     */
    fun updateWithListing(listing: Listing) {
        machineType = listing.machineType
        manufacturer = listing.manufacturer
        model = listing.model
        description = listing.description
        fallbackDescription = listing.fallbackDescription
        url = listing.url
        price = listing.price.asDomainObject()
        yearOfManufacture = listing.yearOfManufacture
        typeOfOffer = listing.typeOfOffer
        location = listing.location
        condition = listing.condition
        listingType = listing.listingType
        lastUpdate = listing.lastUpdate
        viewCount = listing.viewCount
        images = realmListOf<RealmListingImage>().also {
            for (lin in listing.images) {
                it.add(lin.asDomainObject())
            }
        }
        videos = realmListOf<String>().also {
            for (s in listing.videos) {
                it.add(s)
            }
        }
        seller = listing.seller.asDomainObject()
        paused = listing.paused
        visible = listing.visible
        blocked = listing.blocked
        deleted = listing.deleted
        auctionDetails = listing.auctionDetails?.asDomainObject()
        listingProperties = realmListOf<RealmListingProperty>().also {
            for (lpn in listing.listingProperties) {
                it.add(lpn.asDomainObject())
            }
        }
        referenceNumber = listing.referenceNumber
    }

    /**
     * The call fails if price or seller has been set to null. Image and property lists are mapped
     * element by element into view objects.
     */
    fun asViewObject(): Listing {
        return Listing(
            id = id,
            machineType = machineType,
            manufacturer = manufacturer,
            model = model,
            description = description,
            fallbackDescription = fallbackDescription,
            url = url,
            price = price!!.asViewObject(),
            yearOfManufacture = yearOfManufacture,
            typeOfOffer = typeOfOffer,
            location = location,
            condition = condition,
            listingType = listingType,
            lastUpdate = lastUpdate,
            viewCount = viewCount,
            images = images.map { it.asViewObject() },
            videos = videos,
            seller = seller!!.asViewObject(),
            paused = paused,
            visible = visible,
            blocked = blocked,
            deleted = deleted,
            auctionDetails = auctionDetails?.asViewObject(),
            listingProperties = listingProperties.map { it.asViewObject() },
            referenceNumber = referenceNumber,
        )
    }
}
