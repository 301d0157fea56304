package de.galtator.realm.model.listing

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * Realm needs a no-argument constructor to create instances when reading stored objects.
 */
open class RealmListing() : RealmObject {
    /**
     * Defaults to an empty list rather than null, so callers can append directly.
     */
    var listingProperties: RealmList<RealmListingProperty> = realmListOf()

    // Bookmark and recently-viewed entries that link to this listing
    val bookmark: RealmResults<RealmBookmarkedListing> by backlinks(RealmBookmarkedListing::listing)
    val recentlyViewed: RealmResults<RealmRecentlyViewedListing> by backlinks(RealmRecentlyViewedListing::recentlyViewedListing)
    var referenceNumber: String? = null
    var lastFetch: Long = 0

    var firstLookToken: String? = null
    var documents: RealmList<RealmListingDocument> = realmListOf()
}
