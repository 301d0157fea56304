/*
 * Checks search rules against a backend started for each test: how a filter becomes a request, how
 * SearchFilterViewModel keeps its pending filter, chips and count in step, how a category search
 * gets its title, paging with price sorting, and what a search agent needs. The search helper
 * queries the backend directly through a new SearchRepository, which gives the expected values to
 * compare with. waitUntil lets the view model's asynchronous work finish by draining the main
 * looper.
 */
package de.galtator.app.search

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.common.CategoryCache
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent.SingleFilterEvent.FilterAction
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.search.model.SearchSorting
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.search.repository.SearchAgentRepository
import de.galtator.app.search.repository.SearchRepository
import de.galtator.app.utils.exceptions.ServerErrorException
import de.galtator.app.utils.extensions.fromDomainModel
import de.galtator.app.utils.extensions.toUiText
import de.galtator.backend.BackendServer
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import de.galtator.network.api.model.search.NetworkLastUsedFilter
import de.galtator.network.api.model.search.SearchFilterRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the search tab rests on: what a filter sends, how counts and chips follow, paging, sorting, agents. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    /**
     * JUnit 4 makes a new instance for each test, so each test starts its own backend, and
     * stopBackend stops that same one.
     */
    private val backend: BackendServer = AppDriver.startBackend()

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /**
     * Blocks until the page arrives; the defaults ask for page 1 in the default sorting.
     */
    private fun search(filter: SearchFilter, sorting: SearchSorting = SearchSorting(), page: Int = 1) = runBlocking {
        SearchRepository(MachineseekerApplication.retrofit.searchDataSource(), LocalUserSearchRepository(GlobalScope), ListingRepository())
            .getListings(UserSearch(filter, sorting), page)
    }

    /**
     * Gives up after 20 seconds; a condition that already holds returns without running the
     * looper.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Robolectric's paused main looper runs posted tasks only when idled, so without this
            // the view model's state would never change.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun filterRequestSendsOnlyTheCriteriaThatAreSet() {
        val filter = SearchFilter(searchWord = "saw", categoryIds = setOf(211L), location = null, isAuction = true)
        // The countries chip goes only into previousSearchFilters and sets no countries criterion,
        // as the null check below shows.
        val request = SearchFilterRequest.fromDomainModel(filter, listOf(ActiveFilter("countries", "DE", "Germany".toUiText())))
        assertEquals(setOf(211L), request.categoryIds)
        assertEquals(true, request.isAuction)
        assertNull(request.countries)
        // Unset criteria stay null, not false.
        assertNull(request.isBuyNow)
        assertNull(request.withPrice)
        assertEquals(listOf(NetworkLastUsedFilter("countries", JsonPrimitive("DE"))), request.previousSearchFilters)
    }

    @Test
    fun activeFiltersBecomeTheSearchFilterAndTheCountsFollow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = SearchFilterViewModel(app, SavedStateHandle(mapOf("search" to UserSearch(SearchFilter(location = null)))))
        waitUntil { viewModel.uiState.value.resultCount != null && !viewModel.uiState.value.loading }

        viewModel.onUpdateFilter("category-ids", 211L, "Band saws", FilterAction.ADD)
        // The expected count comes from a direct search with the same filter, so the view model
        // must show what the backend returns.
        val expected = search(SearchFilter(categoryIds = setOf(211L), location = null)).totalResults
        waitUntil { viewModel.uiState.value.resultCount == expected && !viewModel.uiState.value.loading }
        assertEquals(setOf(211L), viewModel._searchFilter.value.categoryIds)
        // Chip keys join the key and the id: category-ids and 211 give category-ids-211.
        assertTrue(viewModel.searchFilterState.value.activeFilter.containsKey("category-ids-211"))

        // Unchecking a sub category keeps the search in its parent category.
        viewModel.onUpdateFilter("category-ids", 211L, "Band saws", FilterAction.REMOVE_CATEGORY_ADD_ANCESTORS)
        waitUntil { viewModel._searchFilter.value.categoryIds == setOf(21L) }

        // The search itself only changes when it is triggered.
        assertEquals(emptySet<Long>(), viewModel.search.value.searchFilter.categoryIds)
        // triggerSearch copies the pending filter into search at once, so the next assertion needs
        // no wait.
        viewModel.triggerSearch()
        assertEquals(setOf(21L), viewModel.search.value.searchFilter.categoryIds)
    }

    @Test
    fun aSearchFromTheCategoriesShowsItsCategoryByName() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the category tree that the start's background fetch keeps
        waitUntil { CategoryCache.get(211L) != null }
        // Built only after 211 is cached, because the title is read right after construction
        // without waiting.
        val viewModel = SearchFilterViewModel(app, SavedStateHandle(mapOf("search" to UserSearch(SearchFilter(categoryIds = setOf(211L), location = null)))))
        assertEquals("Band saws", viewModel.searchFilterState.value.activeFilter["category-ids-211"]?.title?.asString(app))
    }

    @Test
    fun resultsArePagedAndSorted() {
        val filter = SearchFilter(location = null)
        val first = search(filter, SearchSorting(SortingType.PRICE, SortingDirection.ASCENDING))
        // Without a further page, page 2 could be empty and the overlap check would prove nothing.
        assertTrue(first.moreToCome)
        // Unpriced listings are dropped, so only priced ones are checked for order.
        val prices = first.listings.mapNotNull { it.price.price }
        assertEquals(prices.sorted(), prices)
        val ids = first.listings.map { it.id }
        val second = search(filter, SearchSorting(SortingType.PRICE, SortingDirection.ASCENDING), page = 2)
        assertTrue(second.listings.none { it.id in ids })
        // The total counts all matches, not just one page.
        assertEquals(first.totalResults, second.totalResults)
    }

    @Test
    fun searchAgentNeedsAPushTokenAndACriterion() = runBlocking {
        val repository = SearchAgentRepository()
        // An empty token alone causes MissingFcmTokenException; the filter has a category, so a
        // missing criterion is not the reason.
        MachineseekerApplication.preferencesDataStore.setFcmToken("")
        assertTrue(repository.createSearchAgent(UserSearch(SearchFilter(categoryIds = setOf(2L), location = null)))
            .exceptionOrNull() is SearchAgentRepository.MissingFcmTokenException)

        MachineseekerApplication.preferencesDataStore.setFcmToken(com.google.firebase.messaging.FirebaseMessaging.getInstance().token.await())
        // With a token stored, the backend refuses a filter without a criterion, and the app
        // reports it as ServerErrorException.
        assertTrue(repository.createSearchAgent(UserSearch(SearchFilter(location = null))).exceptionOrNull() is ServerErrorException)
        val hash = repository.createSearchAgent(UserSearch(SearchFilter(categoryIds = setOf(2L), location = null))).getOrThrow()
        assertTrue(hash.isNotBlank())
        assertEquals(true, repository.pauseSearchAgent(hash).getOrThrow())
    }
}
