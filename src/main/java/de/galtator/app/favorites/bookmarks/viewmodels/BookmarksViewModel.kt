/*
 * Exposes a user's bookmarked listings to a screen and turns list interactions into one-off flow
 * emissions. The init block starts two collectors in viewModelScope. One copies the repository's
 * bookmarks into a StateFlow, keeping only visible listings, and marks the load status DONE. The
 * other translates the use case's bookmark events into this class's own Event types. load picks a
 * refresh path from the current list and login state, while click handlers emit the tapped listing
 * on separate shared flows, one after tracking calls.
 */
package de.galtator.app.favorites.bookmarks.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.favorites.bookmarks.BookmarkUseCase
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing
import de.galtator.app.tracking.TrackingInterestConstants
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.network.RetrofitDataSources
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BookmarksViewModel(
    private val trackingRepository: TrackingRepository,
    private val appUserDataStore: AppUserDataStore,
    private val bookmarkUseCase: BookmarkUseCase
) : ViewModel() {
    /**
     * Screen-facing counterparts of the use case's bookmark events, so collectors of events never
     * handle BookmarkUseCase types.
     */
    sealed interface Event

    class CreateBookmarkSuccess : Event

    class DeletionBookmarkSuccess : Event

    companion object {
        /**
         * Builds the whole dependency graph by hand; each view model created through this
         * initializer gets newly constructed data stores, repositories and use case.
         */
        val Factory: ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    // The cast throws ClassCastException if the Application object is not an App.
                    val app = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App
                    val context = app.applicationContext
                    val appUserDataStore = AppUserDataStore(context)
                    // The same tracking repository is shared by the view model and the use case
                    val trackingRepository =
                        TrackingRepository(
                            applicationContext = context,
                            inquiryFieldDataStore = ListingInquiryFieldDataStore(context)
                        )
                    BookmarksViewModel(
                        trackingRepository = trackingRepository,
                        appUserDataStore = appUserDataStore,
                        bookmarkUseCase =
                            BookmarkUseCase(
                                listingDataSource = MachineseekerApplication.retrofit.listingDataSource(),
                                trackingRepository = trackingRepository,
                                bookmarkedListingRepository =
                                BookmarkedListingRepository(
                                    appUserDataStore
                                ),
                                externalScope = app.applicationScope,
                                analytics = Firebase.analytics
                            )
                    )
                }
            }
    }

    /**
     * Starts at LOADING, so a screen observing before the first repository emission shows a
     * loading state.
     */
    private val statusValue = MutableLiveData(LoadStatus.LOADING)
    val status: LiveData<LoadStatus>
        get() = statusValue

    /**
     * This and the other listing flows have no replay or buffer, so a listing emitted while no
     * collector is active is dropped rather than delivered later.
     */
    private val _selectedListing =
        MutableSharedFlow<Listing>()
    val selectedListing: SharedFlow<Listing>
        get() = _selectedListing

    private val _callListingFlow =
        MutableSharedFlow<Listing>()
    val callListing: SharedFlow<Listing> = _callListingFlow.asSharedFlow()

    private val _priceRequestListingFlow =
        MutableSharedFlow<Listing>()
    val priceRequestListing: SharedFlow<Listing> = _priceRequestListingFlow.asSharedFlow()

    /**
     * Holds only listings whose visible flag is true; loadBookmarks reads it to choose a refresh
     * path.
     */
    private val bookmarksData = MutableStateFlow<List<Listing>>(emptyList())
    val bookmarks: StateFlow<List<Listing>>
        get() = bookmarksData

    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    init {
        // The two collectors are separate child launches because a collect suspends until its flow
        // completes, so running them one after the other would hold back the event collector.
        viewModelScope.launch {
            launch {
                bookmarkUseCase.bookmarkedListingRepository.getBookmarks().collectLatest {
                    // collectLatest cancels this block if a newer list arrives before it finishes,
                    // so only the latest list is kept; each emission also sets DONE, whatever
                    // status loadBookmarks set.
                    bookmarksData.emit(it.filter { listing -> listing.visible })
                    statusValue.value = LoadStatus.DONE
                }
            }
            launch {
                bookmarkUseCase.events.collectLatest {
                    when (it) {
                        is BookmarkUseCase.DeletionBookmarkSuccess -> _events.emit(BookmarksViewModel.DeletionBookmarkSuccess())
                        is BookmarkUseCase.CreateBookmarkSuccess -> _events.emit(BookmarksViewModel.CreateBookmarkSuccess())
                    }
                }
            }
        }
    }

    fun load(pullToRefresh: Boolean) {
        loadBookmarks(pullToRefresh)
    }

    private fun loadBookmarks(pullToRefresh: Boolean) {
        statusValue.value = if (pullToRefresh) LoadStatus.PULLREFRESH else LoadStatus.LOADING
        // A non-empty visible list is pruned of deleted bookmarks; an empty list triggers a remote
        // sync for a logged-in user; a guest with no bookmarks has nothing to fetch and goes
        // straight to DONE.
        if (bookmarks.value.isNotEmpty()) {
            // For visible bookmarks with ids 12 and 34 this yields "12,34".
            val listingIds = bookmarks.value.joinToString(",") { it.id.toString() }
            viewModelScope.launch {
                bookmarkUseCase.bookmarkedListingRepository.removeDeletedBookmarks(listingIds)
                statusValue.value = LoadStatus.DONE
            }
        } else if (appUserDataStore.isUserLoggedIn()) {
            viewModelScope.launch {
                bookmarkUseCase.bookmarkedListingRepository.syncBookmarksWithRemote()
                statusValue.value = LoadStatus.DONE
            }
        } else {
            statusValue.value = LoadStatus.DONE
        }
    }

    fun onListingClick(listing: Listing) {
        viewModelScope.launch { _selectedListing.emit(listing) }
    }

    fun onListingStarChange(listing: Listing) {
        // Called without launching; any outcome reaches the screen through the use case events
        // forwarded in init.
        bookmarkUseCase.toggleBookmark(listing)
    }

    fun onSecondaryContactButtonClick(listing: Listing) {
        viewModelScope.launch {
            // Both tracking calls complete before the listing is emitted, so the call flow fires
            // only after tracking.
            trackingRepository.trackInterest(
                TrackingInterestConstants.Location.SEARCH_RESULTS,
                listing
            )
            trackingRepository.trackRetargetingEvent(
                event = RetargetingEvent.LISTING_PHONE_BUTTON,
                listingId = listing.id
            )
            _callListingFlow.emit(listing)
        }
    }

    /**
     * Unlike the secondary button, this path emits with no tracking.
     */
    fun onPrimaryContactButtonClick(listing: Listing) {
        viewModelScope.launch {
            _priceRequestListingFlow.emit(listing)
        }
    }

    /**
     * Only records tracking; nothing is emitted to the screen.
     */
    fun onListingImageSwiped(listing: Listing) {
        viewModelScope.launch {
            trackingRepository.trackRetargetingEvent(
                event = RetargetingEvent.LISTING_IMG_SCROLLED,
                listingId = listing.id
            )
        }
    }
}
