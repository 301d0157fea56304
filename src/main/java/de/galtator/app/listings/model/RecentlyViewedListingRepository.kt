/*
 * Records viewed listings locally and exposes them as a flow. A view saves the listing row only if
 * it is missing, stamps a last-seen time, then trims the table to MAX_DB_SIZE entries.
 */
package de.galtator.app.listings.model

import de.galtator.api.LocalListingDataSource
import de.galtator.api.model.listing.DbLastSeenListing
import de.galtator.app.MachineseekerApplication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

class RecentlyViewedListingRepository(private val ds: LocalListingDataSource = MachineseekerApplication.INSTANCE.localListingDataSource)
{
    companion object
    {
        const val MAX_DB_SIZE: Int = 30
    }

    // Only visible listings that are not bookmarked
    fun getRecentlyViewedListings(): Flow<List<DbLastSeenListing>> = ds.getLastSeenFlow().map { t ->
        t.orEmpty().filter { l ->
            l.listing.visible && !ds.isBookmarked(l.id)
        }
    }

    suspend fun removeOldEntries()
    {
        // Keeps the first MAX_DB_SIZE rows in getLastSeen's order; with 34 rows the last 4 go. A
        // null result deletes nothing.
        val entriesToDelete = ds.getLastSeen().orEmpty().drop(MAX_DB_SIZE)
        entriesToDelete.forEach {
            ds.removeLastSeen(it.id)
        }
    }

    suspend fun createOrUpdateRecentlyViewedListing(listing: Listing)
    {
        // An existing listing row is left unchanged.
        if (ds.getListing(listing.id) == null)
        {
            ds.addOrUpdateListing(listing.toDbListing())
        }
        ds.addLastSeen(listing.id, Clock.System.now())

        // Trimming happens after the insert, so the new entry counts toward the limit.
        removeOldEntries()
    }
}
