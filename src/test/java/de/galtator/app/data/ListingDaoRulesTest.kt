/*
 * Checks against a live backend which stored listings survive removeStaleListings. Four listings
 * are fetched through ListingRepository and stored. Three are marked stale, one of them bookmarked
 * and one last seen; the fourth is stored fresh. Only the unmarked stale one may go, while the
 * bookmark and last-seen lists keep their entries.
 */
package de.galtator.app.data

import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.listings.model.ListingRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room rules that the listing housekeeping (job 13) rests on: which stored listings stay. */
@RunWith(RobolectricTestRunner::class)
class ListingDaoRulesTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own backend.
     */
    private val backend = AppDriver.startBackend()

    @After
    fun stopBackend() = AppDriver.stop(backend)

    @Test
    fun staleListingsGoUnlessBookmarkedOrLastSeen() = runBlocking {
        AppDriver.clearLocalData()
        val repository = ListingRepository()
        val listings = listOf(1001L, 1002, 1003, 1004).map { repository.getListing(it).getOrThrow() }
        // lastFetch 0 makes 1001, 1002 and 1003 stale; 1004 is stored with the default fetch time
        // and counts as fresh.
        repository.addOrUpdateListingsInDb(listings.take(3), lastFetch = 0)
        repository.addOrUpdateListingsInDb(listings.drop(3))
        val local = MachineseekerApplication.localListingDataSource
        local.addBookmark(1002, null)
        local.addLastSeen(1003, null)

        local.removeStaleListings()

        // Of the three stale listings, 1001 is removed; 1002 is kept for its bookmark and 1003 for
        // its last-seen entry.
        assertEquals(listOf(1002L, 1003, 1004), local.getListings().map { it.id }.sorted())
        assertEquals(listOf(1002L), local.getBookmarksFlow().first()!!.map { it.listing.id })
        assertEquals(listOf(1003L), local.getLastSeen()!!.map { it.listing.id })
    }
}
