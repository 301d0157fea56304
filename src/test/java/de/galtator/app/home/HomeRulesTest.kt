/*
 * Exercises home-tab view models directly, without any screen, against a backend started for each
 * test instance and stopped after each test. The login-prompt test rebuilds StartViewModel through
 * its Factory after each change to the stored user or the last-prompt time, so every case reads
 * fresh stored state. The suggestion tests feed SearchSuggestionViewModel typed queries and
 * network responses, then read its uiState and searchResults. They use await to pump the
 * Robolectric main looper until asynchronous results appear. The category test seeds CategoryCache
 * before building CategoryViewModel and checks what it ranks on top.
 */
package de.galtator.app.home

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.categories.Category
import de.galtator.app.categories.CategoryViewModel
import de.galtator.app.common.CategoryCache
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.searchsuggestions.domain.SearchSuggestionFilterType
import de.galtator.app.searchsuggestions.domain.SearchTypeQuery
import de.galtator.app.searchsuggestions.model.RecentSearchRepository
import de.galtator.app.searchsuggestions.viewmodels.SearchDisplayState
import de.galtator.app.searchsuggestions.viewmodels.SearchSuggestionViewModel
import de.galtator.app.start.viewmodels.StartViewModel
import de.galtator.backend.BackendServer
import de.galtator.network.api.model.suggestions.NetworkSearchSuggestionKeyword
import de.galtator.network.api.model.suggestions.NetworkSearchSuggestions
import de.galtator.network.api.model.suggestions.NetworkSearchSuggestionsKeywords
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The rules under the home tab: the login prompt, instant-search state, top categories. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test method, so every test gets its own backend here,
     * and stopBackend tears it down afterwards.
     */
    private val backend: BackendServer = AppDriver.startBackend()

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /** Lets the main looper run until [value] gives something. */
    private fun <T : Any> await(value: () -> T?): T {
        // Polls for at most ten seconds, returning the first non-null value the supplier gives.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Queued main-thread work is run before each check, because the view models deliver
            // their results through the main looper.
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            // Past the deadline the test fails with an AssertionError; otherwise it sleeps 20 ms
            // and tries again.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /**
     * StartViewModel.Factory.create reads the Application from APPLICATION_KEY in these extras.
     */
    private fun extras() = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app) }

    @Test
    fun theLoginPromptAsksOnALauncherStartAfterTheIntervalOnlyForAStoredUserWithoutTokenAndOnlyOnce() = runBlocking {
        val users = AppUserDataStore(app)
        val prefs = MachineseekerApplication.preferencesDataStore
        // A new view model per case, so each assertion sees the state stored just before it, not
        // what an earlier instance already read or counted.
        fun model() = StartViewModel.Factory.create(StartViewModel::class.java, extras())

        // With no stored user, the prompt is refused even though the last prompt time is zero.
        users.updateAppUser(null)
        prefs.setLastRegisterLoginPromptShown(0)
        assertFalse("no stored user", model().shouldAskForRegisterLogin(true))

        // A user holding a token counts as logged in and is not asked.
        users.updateAppUser(AppUser(token = "t", customerId = "501"))
        assertFalse("logged in", model().shouldAskForRegisterLogin(true))

        // From here on the stored user has no token; a start that is not from the launcher is
        // still refused.
        users.updateAppUser(AppUser(token = null, customerId = "501"))
        assertFalse("not a launcher start", model().shouldAskForRegisterLogin(false))
        // 24 * 3600_000 ms is one day; a prompt shown that recently is still inside the interval.
        prefs.setLastRegisterLoginPromptShown(System.currentTimeMillis() - 24 * 3600_000L)
        assertFalse("asked a day ago", model().shouldAskForRegisterLogin(true))

        // 41 * 24 * 3600_000 ms lies beyond the interval. The first call on this instance asks,
        // and a second call on the same instance does not.
        prefs.setLastRegisterLoginPromptShown(System.currentTimeMillis() - 41 * 24 * 3600_000L)
        val model = model()
        assertTrue(model.shouldAskForRegisterLogin(true))
        assertFalse("once per start", model.shouldAskForRegisterLogin(true))
        // Removes the stored user again so that later tests start without one.
        users.updateAppUser(null)
    }

    /**
     * Built with an empty initial query and repositories on GlobalScope, so their writes are not
     * bound to a test scope.
     */
    private fun suggestionModel() = SearchSuggestionViewModel(
        "",
        MachineseekerApplication.retrofit.searchDataSource(),
        RecentSearchRepository(GlobalScope),
        LocalUserSearchRepository(GlobalScope),
    )

    @Test
    fun suggestionsAreGroupedByTypeAndTheDisplayFollowsTheQuery() {
        val model = suggestionModel()
        // An empty query starts on the saved searches.
        assertEquals(SearchDisplayState.DisplaySavedSearches, model.uiState.value.displayState)

        // Line breaks are stripped from typed text, so the two halves join into one word.
        model.onSearchQueryChange(TextFieldValue("band\nsaw"))
        assertEquals("bandsaw", model.searchQuery.text)
        // A category keyword carrying id 211 and a listing title without an id. The display state
        // switches at once, but the grouped sections arrive asynchronously, hence the await below.
        model.processResponse(NetworkSearchSuggestions(instantKeywords = NetworkSearchSuggestionsKeywords(
            category = listOf(NetworkSearchSuggestionKeyword("Band saws", 211)),
            listingTitle = listOf(NetworkSearchSuggestionKeyword("Band saw B-400")),
        )))
        assertEquals(SearchDisplayState.SearchResults, model.uiState.value.displayState)
        // sections in the filter bar's order, only types that have suggestions
        val sections = await { model.searchResults.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(SearchSuggestionFilterType.ListingTitle, SearchSuggestionFilterType.SuggestionFilter), sections.map { it.type.id })

        // A response with no keywords at all switches to NoResults, and clearing the query then
        // returns to the saved searches.
        model.processResponse(NetworkSearchSuggestions(instantKeywords = NetworkSearchSuggestionsKeywords()))
        assertEquals(SearchDisplayState.NoResults, model.uiState.value.displayState)
        model.onSearchQueryChange(TextFieldValue(""))
        assertEquals(SearchDisplayState.DisplaySavedSearches, model.uiState.value.displayState)
    }

    @Test
    fun recentSearchesShowFiveBesideTheSavedSearchesAndKeepTheFiveNewest() {
        val ds = MachineseekerApplication.localSearchDataSource
        // Every recent search is deleted first, so the count of five below comes only from this
        // test's selections.
        runBlocking { ds.getRecentSearches().forEach { ds.deleteRecentSearch(it.search.searchHash) } }
        val saved = UserSearch(SearchFilter(searchWord = "drill"))
        // One saved search, so the saved list shown beside the recent ones is not empty.
        runBlocking { LocalUserSearchRepository(GlobalScope).saveSearch(saved) }

        val store = ViewModelStore()
        // Built through the Factory inside a ViewModelStore, so store.clear() later clears the
        // model. The extras supply an empty query and GlobalScope as the external scope.
        val model = ViewModelProvider.create(store, SearchSuggestionViewModel.Factory, MutableCreationExtras().apply {
            set(SearchSuggestionViewModel.QueryKey, "")
            set(SearchSuggestionViewModel.ExternalScopeKey, GlobalScope)
        })[SearchSuggestionViewModel::class]
        (1..6).forEach { model.onSelection(SearchTypeQuery("lathe $it")); Thread.sleep(5) }
        // Six selections, lathe 1 to lathe 6, are made 5 ms apart just above. The state still
        // lists only five recent searches, next to the saved one.
        val state = await { model.uiState.value.takeIf { it.recentSearches.size == 5 && it.savedSearches.isNotEmpty() } }
        assertTrue(state.savedSearches.any { it.search.hashString == saved.hashString })

        // After the store is cleared, storage holds exactly five recent searches without lathe 1,
        // so only the five newest are kept.
        store.clear()
        val kept = await { runBlocking { ds.getRecentSearches() }.takeIf { it.size == 5 } }
        assertTrue(kept.none { it.search.searchFilter.searchWord == "lathe 1" })
    }

    @Test
    fun theCategoriesTabListsTheFiveLargestCategoriesOnTop() {
        // Ids 1 to 7 get the listing counts 9, 3, 7, 1, 5, 8, 2. The five largest are 9, 8, 7, 5,
        // 3, while categories keeps all seven.
        CategoryCache.initialize((1..7).map { Category(it.toLong(), "c$it", listOf(9, 3, 7, 1, 5, 8, 2)[it - 1], image = null) })
        val model = CategoryViewModel(MachineseekerApplication.retrofit.generalDataSource(), null, Firebase.analytics)
        // Top categories are computed asynchronously after construction, so they are awaited until
        // non-empty.
        val top = await { model.topCategories.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(9, 8, 7, 5, 3), top.map { it.listingCount })
        assertEquals(7, model.categories.value.size)
    }
}
