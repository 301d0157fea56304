/*
 * Covers the favourites tab in Robolectric against a local backend: counts of bookmarks and saved
 * searches, watchlist sync for a logged-in user, switching a saved search's agent, deleting a
 * search and opening its results. Before each test, start clears local data, marks onboarding
 * done, resets the app user, and deletes all bookmarks and the saved search for "saw". bookmark
 * and login then set up state through the repositories and the backend before the app launches.
 * The backend is stopped after each test.
 */
package de.galtator.app.favorites

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import de.galtator.app.AppDriver
import de.galtator.app.R
import androidx.navigation.findNavController
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.backend.BackendServer
import de.galtator.network.api.model.user.LoginRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 47 to 49: the favourites tab with its bookmarks and saved searches. */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A new backend per test instance, shut down by stop.
     */
    private val backend: BackendServer = AppDriver.startBackend()
    private val context: android.content.Context = androidx.test.core.app.ApplicationProvider.getApplicationContext()

    @Before
    fun start() = runBlocking {
        AppDriver.clearLocalData()
        MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
        AppUserDataStore(context).resetAppUser()
        BookmarkedListingRepository(AppUserDataStore(context)).deleteAllBookmarks()
        // Saved searches are keyed by hash string, so deleting by the hash of an equal search
        // removes one that an earlier test saved.
        MachineseekerApplication.localSearchDataSource.deleteSearch(UserSearch(SearchFilter(searchWord = "saw")).hashString)
    }

    @After
    fun stop() = AppDriver.stop(backend)

    private fun bookmark(vararg ids: Long) = runBlocking {
        val repository = BookmarkedListingRepository(AppUserDataStore(context))
        ids.forEach {
            // Each id is fetched from the backend and saved as a local bookmark, in argument
            // order; a failed fetch fails the test.
            val listing = MachineseekerApplication.retrofit.searchDataSource().getListing(it).getOrThrow()
            repository.createOrUpdateBookmarkListing(listing.asDomainModel())
        }
    }

    private fun login(email: String, password: String) = runBlocking {
        val response = MachineseekerApplication.retrofit.userDataSource().login(LoginRequest(email, password)).getOrThrow()
        // customerNumber may be null here, and then the stored number is null too.
        AppUserDataStore(context).updateAppUser(AppUser(response.token, response.customerNumber?.toString()))
    }

    @Test
    fun overviewCountsBookmarksAndSavedSearches() {
        bookmark(1001, 1003)
        val app = AppDriver(compose).launch().waitFor("Neue Angebote")
        // The bookmark count appears in the tab's heading; for saved searches only the start of
        // the label is awaited, not its count.
        app.tap("Favoriten").waitFor("Merkliste (2)").waitFor("Gespeicherte Suchen (")
        // Waits for one of the bookmarked listings' cards to show.
        app.waitFor("PS-3200")
    }

    @Test
    fun bookmarksOfALoggedInUserAreSyncedWithTheWatchlistAndCallsAreTracked() {
        login("anna@localhost", "Anna12345")
        val app = AppDriver(compose).launch().waitFor("Neue Angebote")
        // All local bookmarks were deleted in start, so the two listed here come from the server's
        // watchlist.
        app.tap("Favoriten").waitFor("BS-600").waitFor("Merkliste (2)")
        app.tap("Telefon").waitUntil { backend.events("phone-click").isNotEmpty() }
        // The latest phone-click event comes from this list, which reports its location as search
        // results.
        assertEquals("SEARCH_RESULTS", backend.events("phone-click").last()["location"])
    }

    /**
     * single() fails unless exactly one search is saved, and !! fails on a null entry.
     */
    private fun agentHash() = runBlocking { MachineseekerApplication.localSearchDataSource.getSavedSearchesFlow().first().single()!!.searchAgentHash }

    @Test
    fun savedSearchSwitchesItsAgentOnAndOffAndIsDeleted() = runBlocking {
        // Saved on an IO scope before launch, so the tab finds exactly one saved search.
        LocalUserSearchRepository(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)).saveSearch(UserSearch(SearchFilter(searchWord = "saw")))
        // Notification permission is granted before launch, ahead of switching the agent on.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val app = AppDriver(compose).launch().waitFor("Neue Angebote")
        app.tap("Favoriten").waitFor("Gespeicherte Suchen (1)").tap("Gespeicherte Suchen (1)").waitFor("Suchagent")
        // The stored search holds the agent's hash while the agent is on.
        app.tap("Suchagent").waitUntil { agentHash() != null }
        app.tap("Suchagent").waitUntil { agentHash() == null }
        // Deleting asks for confirmation in an AlertDialog; its positive button confirms.
        app.tap("Löschen")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        app.waitFor("Gespeicherte Suchen (0)")
        // runBlocking returns its last expression as the test's result, and JUnit 4 test methods
        // must return void, so the block ends in Unit.
        Unit
    }

    @Test
    fun aSavedSearchOpensItsResults() = runBlocking {
        LocalUserSearchRepository(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)).saveSearch(UserSearch(SearchFilter(searchWord = "saw")))
        val app = AppDriver(compose).launch().waitFor("Neue Angebote")
        app.tap("Favoriten").waitFor("Gespeicherte Suchen (1)").tap("Gespeicherte Suchen (1)").waitFor("Suchagent")
        // The search button runs the saved query. A matching listing shows, and the nav
        // destination must be the results.
        app.tap("Suchen").waitFor("Holzprofi BS-400")
        assertEquals(R.id.search_results, app.activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }

    @Test
    fun watchlistSyncKeepsTheServersBookmarksAndDropsTheOthers() = runBlocking {
        // Two local bookmarks are made before login: 1002 is also on the server's watchlist, 1001
        // is not.
        bookmark(1001, 1002)
        login("anna@localhost", "Anna12345")
        val repository = BookmarkedListingRepository(AppUserDataStore(context))
        repository.syncBookmarksWithRemote()
        // After syncing, only the server's ids remain: 1001 is dropped, 1002 is kept and 1010 is
        // added from the server.
        assertEquals(setOf(1002L, 1010L), repository.getAllBookmarkIds().toSet())
    }
}
