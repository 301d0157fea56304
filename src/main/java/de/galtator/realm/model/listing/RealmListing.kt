package de.galtator.realm.model.listing

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Realm Kotlin builds model objects through a no-argument constructor, so every property carries a
 * default value.
 */
public open class RealmListing : RealmObject {
    /**
     * Every listing starts with id 0, so two listings that are never given an id share one primary
     * key.
     */
    @PrimaryKey
    public var id: Long = 0
    
    public var categoryId: Long? = null
    
    public var machineType: String = ""
    
    public var manufacturer: String = ""
    
    public var model: String = ""
    
    public var description: String? = null
    
    public var fallbackDescription: String? = null
    
    public var url: String = ""
    
    /**
     * A new listing gets an empty price object rather than null. Only an explicit null assignment
     * leaves it without one.
     */
    public var price: RealmListingPrice? = RealmListingPrice()
    
    public var yearOfManufacture: String? = null
    
    public var typeOfOffer: String? = null
    
    public var machineLocation: RealmMachineLocation? = null
    
    public var condition: String? = null
    
    public var listingType: String? = null
    
    public var lastUpdate: Long? = null
    
    public var viewCount: Int? = null
    
    public var images: RealmList<RealmListingImage> = realmListOf()
    
    public var videos: RealmList<String> = realmListOf()
    
    /**
     * Like price, seller starts as an empty object, not null.
     */
    public var seller: RealmListingSeller? = RealmListingSeller()
    
    public var isOwnListing: Boolean = false
    
    public var paused: Boolean = false
    
    public var visible: Boolean = true
    
    public var blocked: Boolean = false
    
    public var deleted: Boolean = false
    
    public var auctionDetails: RealmListingAuctionDetails? = null
    
    public var listingProperties: RealmList<RealmListingProperty> = realmListOf()
    
    // Bookmark entries that point to this listing
    public val bookmark: RealmResults<RealmBookmarkedListing> by backlinks(RealmBookmarkedListing::bookmarkedListing)
    
    // Recently-viewed entries that point to this listing
    public val recentlyViewed: RealmResults<RealmRecentlyViewedListing> by backlinks(RealmRecentlyViewedListing::recentlyViewedListing)
    
    public var referenceNumber: String? = null
    
    public var documents: RealmList<RealmListingDocument> = realmListOf()
    
    public var lastFetch: Long = 0
    
    public var firstLookToken: String? = null
}
