/*
 * Pages through network search results for one UserSearch and, once the regular results run out,
 * keeps paging through similar listings instead. load resets the shared paging state (page
 * counter, hasMore flag, phase flag) and requests page 1; onLastElement then calls
 * requestNetworkSearch again with the remembered search. requestNetworkSearch picks the endpoint
 * by phase, appends new visible listings to either searchResults or similarResults, and advances
 * the counter only on success. Bookmark outcomes from BookmarkUseCase are re-emitted as this
 * class's own events, and Factory builds the whole dependency graph from the application.
 */
package de.galtator.app.search.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.favorites.bookmarks.BookmarkUseCase
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.repository.LocalUserSearchRepository
import de.galtator.app.search.repository.SearchRepository
import de.galtator.app.start.InfoRepository
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.ListingInquiryFieldDataStore

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import timber.log.Timber

class NetworkSearchListViewModel(
    private val repository: SearchRepository,
    trackingRepository: TrackingRepository,
    private val bookmarkUseCase: BookmarkUseCase,
    infoRepository: InfoRepository,
) : ListingListViewModel(
    trackingRepository = trackingRepository,
    bookmarkUseCase = bookmarkUseCase,
) {

    // Once the regular results are exhausted, further pages are loaded from similar listings.
    private var noMoreResults = false

    /**
     * One-based page counter shared by both phases; it is reset to 1 by load and again when
     * switching from regular to similar listings.
     */
    var currentPage = AtomicInteger(1)

    private val _totalResults = MutableStateFlow(0)
    val totalResults = _totalResults.asStateFlow()

    /**
     * Ids of listings already in the regular results, used to drop repeats from later pages;
     * Eagerly keeps the value current even without collectors.
     */
    private val searchResultsIds =
        searchResults.map { it.map { listing -> listing.id } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    private val _similarResults = MutableStateFlow<List<Listing>>(listOf())
    val similarResults = _similarResults.asStateFlow()
    /**
     * Null until the statistics deliver an offer count.
     */
    val resultsIfOverThreshold = infoRepository.statistics
        .map { it?.offerCount }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    init {
        viewModelScope.launch {
            // Only the two bookmark success types are forwarded; any other bookmark event is
            // ignored.
            bookmarkUseCase.events.collectLatest { event ->
                if (event is BookmarkUseCase.CreateBookmarkSuccess) {
                    _events.emit(CreateBookmarkSuccess())
                } else if (event is BookmarkUseCase.DeletionBookmarkSuccess) {
                    _events.emit(DeletionBookmarkSuccess())
                }
            }
        }
    }

    /**
     * Null before the first request, so loadNextPage does nothing until load or onViewCreated has
     * run.
     */
    private var currentSearch: UserSearch? = null

    /**
     * With resetList false the current entries stay, such as a listing prepended by onViewCreated.
     */
    fun load(pullToRefresh: Boolean, search: UserSearch, resetList: Boolean = true) {
        viewModelScope.launch {
            _events.emit(
                NewLoadingStateEvent(if (pullToRefresh) LoadStatus.PULLREFRESH else LoadStatus.LOADING)
            )
            if (resetList) {
                _searchResults.emit(emptyList())
                _similarResults.emit(emptyList())
            }

            // The reset happens before the request so the first call always asks for page 1 of the
            // regular listings.
            currentPage.set(1)
            _hasMoreFlow.emit(true)
            noMoreResults = false

            requestNetworkSearch(search)
        }
    }

    private fun loadNextPage() {
        viewModelScope.launch {
            currentSearch?.let { requestNetworkSearch(it) }
        }
    }

    suspend fun requestNetworkSearch(search: UserSearch) {
        currentSearch = search

        // Read once, so the compareAndSet below advances only from this exact page and a late
        // duplicate answer cannot skip a page.
        val page = currentPage.get()
        runCatching {
            if (noMoreResults) {
                // The current page is requested; the counter advances only after a successful
                // response, e.g. page 1 now, page 2 on the next call. Of two requests for the same
                // page, only the first answer advances it.
                repository.getSimilarListings(search, page)
            } else {
                repository.getListings(search, page)
            }
        }.onSuccess { result ->
            currentPage.compareAndSet(page, page + 1)
            // Listings already among the regular results or not visible are dropped before
            // appending.
            val addedResults =
                result.listings.filter { it.id !in searchResultsIds.value && it.visible }

            if (noMoreResults) {
                _similarResults.update { it + addedResults }
                // hasMore is only lowered in the similar phase; during the regular phase it stays
                // true so scrolling reaches the similar listings.
                _hasMoreFlow.emit(result.moreToCome)
            } else {
                _searchResults.update { it + addedResults }

                // A regular response with moreToCome false switches the phase; e.g. page 3 is the
                // last, the counter moved to 4 above and is set back to 1, so the next call
                // fetches similar page 1.
                noMoreResults = !result.moreToCome

                if (noMoreResults) currentPage.set(1)

                // The total comes only from regular responses and is not changed by similar pages.
                _totalResults.emit(result.totalResults)
            }

            _events.emit(NewLoadingStateEvent(LoadStatus.DONE))
        }.onFailure {
            Timber.e(it)
            // The loading state is closed on failure too; the counter was not advanced, so the
            // next request asks for the same page again.
            _events.emit(NewLoadingStateEvent(LoadStatus.DONE))
        }
    }

    override fun onLastElement() {
        loadNextPage()
    }

    /**
     * Runs only while the list is empty, so a view created again over a filled ViewModel triggers
     * no reload.
     */
    fun onViewCreated(userSearch: UserSearch, firstListing: Listing? = null) {
        viewModelScope.launch {
            if (searchResults.value.isEmpty()) {
                if (firstListing != null) {
                    val list = _searchResults.value.toMutableList()
                    list.add(0, firstListing)
                    _searchResults.emit(list)
                }

                // resetList is false so the prepended firstListing survives the reload.
                load(false, userSearch, false)
            }
        }
    }

    /**
     * Carries the LoadStatus that the view shows as loading, pull-to-refresh or done.
     */
    class NewLoadingStateEvent(val loadingState: LoadStatus) : Event

    class CreateBookmarkSuccess : Event

    class DeletionBookmarkSuccess : Event

    companion object {
        @Suppress("UNCHECKED_CAST")
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application =
                    (this[APPLICATION_KEY] as App).applicationContext
                val listingInquiryFieldDataStore =
                    ListingInquiryFieldDataStore((this[APPLICATION_KEY] as App).applicationContext)
                val trackingRepository = TrackingRepository(
                    applicationContext = application,
                    inquiryFieldDataStore = listingInquiryFieldDataStore
                )
                val listingsRemoteDataSource = MachineseekerApplication.retrofit.listingDataSource()
                val bookmarkedListingRepository = BookmarkedListingRepository(AppUserDataStore((this[APPLICATION_KEY] as App).applicationContext))
                val bookmarkUseCase = BookmarkUseCase(
                    listingDataSource = listingsRemoteDataSource,
                    trackingRepository = trackingRepository,
                    bookmarkedListingRepository = bookmarkedListingRepository,
                    externalScope = (this[APPLICATION_KEY] as App).applicationScope,
                    analytics = Firebase.analytics
                )
                NetworkSearchListViewModel(
                    repository = SearchRepository(
                        searchDataSource = MachineseekerApplication.retrofit.searchDataSource(),
                        localUserSearchRepository = LocalUserSearchRepository((this[APPLICATION_KEY] as App).applicationScope),
                        listingRepository = ListingRepository()
                    ),
                    trackingRepository = trackingRepository,
                    bookmarkUseCase = bookmarkUseCase,
                    infoRepository = MachineseekerApplication.infoRepository
                )
            }
        }
    }
}
