/*
 * Implements the local listing store on a Room DAO. Each suspend call runs inside the supplied
 * coroutine context and converts Room query results into the API's Db models. Listings, bookmarks,
 * last-seen marks and sent inquiries are separate records keyed by listing id. The add methods
 * upsert these records with an epoch-millisecond timestamp that falls back to the current clock.
 * The flow getters map every DAO emission without switching context, and removeStaleListings
 * passes the DAO a cutoff time derived from TIME_KEEP.
 */
package de.galtator.room

import de.galtator.api.LocalListingDataSource
import de.galtator.api.model.listing.DbBookmarkedListing
import de.galtator.api.model.listing.DbLastSeenListing
import de.galtator.api.model.listing.DbListing
import de.galtator.api.model.listing.DbListingInquirySent
import de.galtator.room.dao.ListingDao
import de.galtator.room.model.listing.RoomListingBookmark
import de.galtator.room.model.listing.RoomListingInquirySend
import de.galtator.room.model.listing.RoomListingLastSeen
import de.galtator.room.query.CompleteListing.Companion.toDbBookmarkedListing
import de.galtator.room.query.CompleteListing.Companion.toDbLastSeenListing
import de.galtator.room.query.CompleteListing.Companion.toDbListing
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant

/**
 * Every suspend method switches to context before touching the DAO, so callers may invoke them
 * from any dispatcher.
 */
class RoomListingDataSource(
    internal val dao: ListingDao,
    private val context: CoroutineContext
) : LocalListingDataSource {

    override suspend fun getListing(listingId: Long): DbListing? = withContext(context) {
        // Returns null when the DAO finds no row for the id.
        dao.get(listingId)?.let { it.toDbListing() }
    }

    override suspend fun getListings(): List<DbListing> = withContext(context) {
        dao.getAll().map { it.toDbListing() }
    }

    override suspend fun getListings(listingIds: List<Long>): List<DbListing> = withContext(context) {
        dao.get(listingIds).map { it.toDbListing() }
    }

    override suspend fun deleteListing(listingId: Long) {
        withContext(context) {
            dao.delete(listingId)
        }
    }

    override suspend fun addOrUpdateListing(listing: DbListing) {
        withContext(context) {
            dao.insert(listing)
        }
    }

    override suspend fun addOrUpdateListings(listing: List<DbListing>) {
        withContext(context) {
            dao.insert(listing)
        }
    }

    override suspend fun isLastSeen(listingId: Long): Boolean = withContext(context) {
        // A missing last-seen record and a null timestamp both yield false.
        dao.getLastSeen(listingId)?.lastSeenTimestamp != null
    }

    override suspend fun isBookmarked(listingId: Long): Boolean = withContext(context) {
        dao.getBookmark(listingId)?.bookmarkTimestamp != null
    }

    override suspend fun getBookmarks(): List<DbBookmarkedListing> = withContext(context) {
        // Rows whose conversion returns null are dropped, so the result can be shorter than the
        // DAO's list.
        dao.getBookmarks().mapNotNull {
            it.toDbBookmarkedListing()
        }
    }

    /**
     * No context switch applies here, so the mapping runs wherever the flow is collected;
     * distinctUntilChanged suppresses an emission whose mapped list equals the previous one.
     */
    override fun getBookmarksFlow(): Flow<List<DbBookmarkedListing>> = dao.getBookmarksFlow().map {
        it.mapNotNull { listing -> listing.toDbBookmarkedListing() }
    }.distinctUntilChanged()

    override suspend fun addBookmark(listingId: Long, timestamp: Instant?) {
        withContext(context) {
            // A null timestamp stores the current wall-clock time; an Instant one second after the
            // epoch stores 1000.
            dao.upsert(
                RoomListingBookmark(
                    listingId = listingId,
                    timestamp = timestamp?.toEpochMilliseconds() ?: System.currentTimeMillis()
                )
            )
        }
    }

    override suspend fun removeBookmark(listingId: Long) {
        withContext(context) {
            dao.deleteBookmark(listingId)
        }
    }

    override suspend fun getLastSeen(): List<DbLastSeenListing> = withContext(context) {
        dao.getLastSeen().mapNotNull { listing -> listing.toDbLastSeenListing() }
    }

    /**
     * Mirrors the bookmark flow: rows that fail conversion are skipped and repeated equal lists
     * are not re-emitted.
     */
    override fun getLastSeenFlow(): Flow<List<DbLastSeenListing>> = dao.getLastSeenFlow().map {
        it.mapNotNull { listing -> listing.toDbLastSeenListing() }
    }.distinctUntilChanged()

    override suspend fun addLastSeen(listingId: Long, timestamp: Instant?) {
        withContext(context) {
            dao.upsert(
                RoomListingLastSeen(
                    listingId = listingId,
                    timestamp = timestamp?.toEpochMilliseconds() ?: System.currentTimeMillis()
                )
            )
        }
    }

    override suspend fun removeLastSeen(listingId: Long) {
        withContext(context) {
            dao.deleteLastSeen(listingId)
        }
    }

    override suspend fun getInquirySent(): List<DbListingInquirySent> = withContext(context) {
        dao.getInquirySent().map { DbListingInquirySent(it.listingId, it.timestamp) }
    }

    /**
     * Unlike the bookmark and last-seen flows, every row is mapped without filtering and there is
     * no distinctUntilChanged, so each DAO emission reaches collectors even if unchanged.
     */
    override fun getInquirySentFlow(): Flow<List<DbListingInquirySent>> = dao.getInquirySentFlow().map { list ->
        list.map { DbListingInquirySent(it.listingId, it.timestamp) }
    }

    /**
     * The timestamp here is already raw epoch milliseconds rather than an Instant, so it is stored
     * as given.
     */
    override suspend fun addOrUpdateInquirySent(listingId: Long, timestamp: Long?) {
        withContext(context) {
            dao.upsert(
                RoomListingInquirySend(
                    listingId = listingId,
                    timestamp = timestamp ?: System.currentTimeMillis()
                )
            )
        }
    }

    override suspend fun removeInquirySent(listingId: Long) {
        withContext(context) {
            dao.deleteInquirySend(listingId)
        }
    }

    override suspend fun removeStaleListings() {
        withContext(context) {
            // The cutoff is now minus the keep duration; if TIME_KEEP were one day and now were
            // 100,000,000 ms, oldestDate would be 13,600,000. Which rows count as stale is decided
            // by the DAO query.
            val oldestDate = System.currentTimeMillis() - LocalListingDataSource.TIME_KEEP.inWholeMilliseconds
            dao.deleteStaleListings(oldestDate)
        }
    }
}
