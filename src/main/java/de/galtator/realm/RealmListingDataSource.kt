/*
 * Stores listings and three per-listing marks (recently viewed, bookmarked, inquiry sent) in a
 * Realm database behind the LocalListingDataSource interface. Suspending reads and writes switch
 * to the injected dispatcher with withContext, and every change runs inside realm.write as one
 * transaction. Recently viewed and bookmark records link to a stored RealmListing and are only
 * created when that listing exists, so addOrUpdateListing must run before addLastSeen or
 * addBookmark. The Flow getters emit again whenever their query results change, and
 * removeStaleListings prunes old listings that have neither a bookmark nor a recently viewed
 * record.
 */
package de.galtator.realm

import de.galtator.api.LocalListingDataSource
import de.galtator.api.model.listing.DbBookmarkedListing
import de.galtator.api.model.listing.DbLastSeenListing
import de.galtator.api.model.listing.DbListing
import de.galtator.api.model.listing.DbListingInquirySent
import de.galtator.realm.model.listing.RealmBookmarkedListing
import de.galtator.realm.model.listing.RealmListing
import de.galtator.realm.model.listing.RealmListingInquirySent
import de.galtator.realm.model.listing.RealmRecentlyViewedListing
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.datetime.Instant

class RealmListingDataSource(
    private val realm: Realm,
    private val dispatcher: CoroutineDispatcher,
) : LocalListingDataSource {
    override suspend fun getListing(listingId: Long): DbListing? = withContext(dispatcher) {
        // first() limits the query to one match, so find() yields the object, or null when no
        // listing has this id.
        realm.query<RealmListing>("id == $0", listingId).first().find()?.toDbListing()
    }

    override suspend fun getListings(): List<DbListing> = withContext(dispatcher) {
        // TRUEPREDICATE matches every object, so this returns all stored listings.
        realm.query<RealmListing>("TRUEPREDICATE").find().map { it.toDbListing() }
    }

    override suspend fun getListings(listingIds: List<Long>): List<DbListing> = withContext(dispatcher) {
        // Ids with no stored listing are simply absent, so the result may be shorter than
        // listingIds, and an empty list yields no listings.
        realm.query<RealmListing>("id IN $0", listingIds).find().map { it.toDbListing() }
    }

    override suspend fun deleteListing(listingId: Long): Unit = withContext(dispatcher) {
        // Lookup and deletes share one write transaction; the linked records are removed before
        // the listing itself, and an unknown id changes nothing.
        realm.write {
            val listing = query<RealmListing>("id == $0", listingId).first().find()
            if (listing != null) {
                delete(listing.bookmark)
                delete(listing.recentlyViewed)
                delete(listing)
            }
        }
    }

    override suspend fun addOrUpdateListing(listing: DbListing): Unit = withContext(dispatcher) {
        realm.write {
            // UpdatePolicy.ALL makes this an upsert, so an object with the same primary key is
            // overwritten instead of failing as a duplicate.
            copyToRealm(RealmListing(listing), updatePolicy = UpdatePolicy.ALL)
        }
    }

    /**
     * Each item gets its own write transaction, so a failure partway keeps the listings already
     * written; an empty list writes nothing.
     */
    override suspend fun addOrUpdateListings(listing: List<DbListing>) = listing.forEach {
        addOrUpdateListing(it)
    }

    override suspend fun getLastSeen(): List<DbLastSeenListing> = withContext(dispatcher) {
        // mapNotNull drops records whose conversion returns null, and sorting by addedAt
        // descending puts the most recent view first.
        realm.query<RealmRecentlyViewedListing>("TRUEPREDICATE").find().mapNotNull {
            it.toDbLastSeenListing()
        }.sortedByDescending { it.addedAt }
    }

    /**
     * Each emitted result set is converted and sorted the same way as in getLastSeen, newest
     * first.
     */
    override fun getLastSeenFlow(): Flow<List<DbLastSeenListing>> =
        realm.query<RealmRecentlyViewedListing>("TRUEPREDICATE").find().asFlow().map { listings ->
            listings.list.mapNotNull { it.toDbLastSeenListing() }.sortedByDescending { it.addedAt }
        }

    override suspend fun addLastSeen(listingId: Long, timestamp: Instant?): Unit = withContext(dispatcher) {
        realm.write {
            // If no listing with this id is stored, nothing is recorded and the call returns
            // normally.
            val listing = query<RealmListing>("id == $0", listingId).first().find()
            if (listing != null) {
                copyToRealm(
                    RealmRecentlyViewedListing().apply {
                        // The record id is the listing id, which is what isLastSeen and
                        // removeLastSeen query on.
                        id = listingId
                        this.listing = listing
                        // A null timestamp falls back to the wall clock; otherwise an Instant two
                        // seconds past the epoch is stored as 2000.
                        addedAt = timestamp?.toEpochMilliseconds() ?: System.currentTimeMillis()
                    },
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }

    override suspend fun removeLastSeen(listingId: Long): Unit = withContext(dispatcher) {
        realm.write {
            val listings = query<RealmRecentlyViewedListing>("id == $0", listingId)
            // Deleting the whole result set removes every matching record and does nothing when
            // none match.
            delete(listings)
        }
    }

    override suspend fun getInquirySent(): List<DbListingInquirySent> = withContext(dispatcher) {
        // Unlike the last seen and bookmark getters, these results are neither filtered for null
        // nor sorted.
        realm.query<RealmListingInquirySent>("TRUEPREDICATE").find().map { it.toDbListingInquirySent() }
    }

    override fun getInquirySentFlow() =
        realm.query<RealmListingInquirySent>("TRUEPREDICATE").find().asFlow().map { listings ->
            listings.list.map { it.toDbListingInquirySent() }
        }

    override suspend fun addOrUpdateInquirySent(listingId: Long, timestamp: Long?): Unit =
        withContext(dispatcher) {
            realm.write {
                // Unlike bookmarks and views, no stored listing is required; a null timestamp
                // becomes the current time in epoch milliseconds.
                copyToRealm(
                    RealmListingInquirySent(listingId, timestamp ?: System.currentTimeMillis()),
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }

    override suspend fun removeInquirySent(listingId: Long): Unit = withContext(dispatcher) {
        realm.write {
            // Inquiry records are matched on their listingId field, not on id as the other marks
            // are.
            val listings = query<RealmListingInquirySent>("listingId == $0", listingId)
            delete(listings)
        }
    }

    override suspend fun isLastSeen(listingId: Long): Boolean = withContext(dispatcher) {
        // True when one or more recently viewed records carry this id.
        realm.query<RealmRecentlyViewedListing>("id == $0", listingId).find().isNotEmpty()
    }

    override suspend fun isBookmarked(listingId: Long): Boolean = withContext(dispatcher) {
        realm.query<RealmBookmarkedListing>("id == $0", listingId).find().isNotEmpty()
    }

    override suspend fun getBookmarks(): List<DbBookmarkedListing> = withContext(dispatcher) {
        realm.query<RealmBookmarkedListing>("TRUEPREDICATE").find().mapNotNull {
            it.toDbBookmarkedListing()
        }.sortedByDescending { it.addedAt }
    }

    override fun getBookmarksFlow(): Flow<List<DbBookmarkedListing>> =
        realm.query<RealmBookmarkedListing>("TRUEPREDICATE").find().asFlow().map { listings ->
            listings.list.mapNotNull { it.toDbBookmarkedListing() }.sortedByDescending { it.addedAt }
        }

    override suspend fun addBookmark(listingId: Long, timestamp: Instant?): Unit = withContext(dispatcher) {
        realm.write {
            // As in addLastSeen, a bookmark is only created for a listing that is already stored.
            val listing = query<RealmListing>("id == $0", listingId).first().find()
            if (listing != null) {
                copyToRealm(
                    RealmBookmarkedListing().apply {
                        id = listingId
                        this.listing = listing
                        addedAt = timestamp?.toEpochMilliseconds() ?: System.currentTimeMillis()
                    },
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }

    override suspend fun removeBookmark(listingId: Long): Unit = withContext(dispatcher) {
        realm.write {
            val listings = query<RealmBookmarkedListing>("id == $0", listingId)
            delete(listings)
        }
    }

    // Deletes listings fetched longer ago than TIME_KEEP that are neither bookmarked nor recently viewed.
    override suspend fun removeStaleListings() {
        // With the clock at 1,000,000 ms and a TIME_KEEP of 100,000 ms the threshold is 900,000,
        // so a listing last fetched at 899,999 is a candidate while one at 900,000 stays.
        val threshold = System.currentTimeMillis() - LocalListingDataSource.TIME_KEEP.inWholeMilliseconds
        // Each candidate costs separate isBookmarked and isLastSeen queries, and || skips the
        // second when the first is true; inquiry sent records do not keep a listing.
        getListings().filter { it.lastFetch < threshold }.filterNot {
            isBookmarked(it.id) || isLastSeen(it.id)
        }.forEach {
            // Each deletion runs in its own write transaction through deleteListing.
            deleteListing(it.id)
        }
    }
}
