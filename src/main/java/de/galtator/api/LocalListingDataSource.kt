/*
 * Declares local storage for listings and for three lists tied to a listing id: inquiries sent,
 * bookmarks and last-seen entries. Listings are upserted one at a time or in bulk, and read by id,
 * by a list of ids, or all at once. Each of the three lists has a nullable one-shot read, a flow
 * for observing changes, and add and remove by id. Bookmarks and last seen also have a membership
 * check by id. The companion holds shared durations for callers.
 */
package de.galtator.api

import de.galtator.api.model.listing.DbBookmarkedListing
import de.galtator.api.model.listing.DbLastSeenListing
import de.galtator.api.model.listing.DbListing
import de.galtator.api.model.listing.DbListingInquirySent
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

interface LocalListingDataSource {

	suspend fun addOrUpdateListing(listing: DbListing)
	suspend fun addOrUpdateListings(listing: List<DbListing>)
	suspend fun getListing(listingId: Long): DbListing?
	suspend fun getListings(listingIds: List<Long>): List<DbListing>
	suspend fun getListings(): List<DbListing>
	suspend fun deleteListing(listingId: Long)
	// Removes all listings that are not used any more.
	suspend fun removeStaleListings()

	suspend fun getInquirySent(): List<DbListingInquirySent>?
	fun getInquirySentFlow(): Flow<List<DbListingInquirySent>?>
	/**
	 * The timestamp is a Long here, while bookmarks and last seen take an Instant; every one of
	 * them defaults to null.
	 */
	suspend fun addOrUpdateInquirySent(listingId: Long, timestamp: Long? = null)
	suspend fun removeInquirySent(listingId: Long)

	suspend fun getBookmarks(): List<DbBookmarkedListing>?
	fun getBookmarksFlow(): Flow<List<DbBookmarkedListing>?>
	suspend fun addBookmark(listingId: Long, timestamp: Instant? = null)
	suspend fun removeBookmark(listingId: Long)
	suspend fun isBookmarked(listingId: Long): Boolean

	suspend fun addLastSeen(listingId: Long, timestamp: Instant? = null)
	suspend fun removeLastSeen(listingId: Long)
	suspend fun getLastSeen(): List<DbLastSeenListing>?
	fun getLastSeenFlow(): Flow<List<DbLastSeenListing>?>
	suspend fun isLastSeen(listingId: Long): Boolean

	companion object {

		val TIME_FRESH = 1.hours
		val TIME_KEEP = 1.days
		val TIME_FRESH_AUCTIONS = 1.minutes
	}
}
