/*
 * Abstract base for screens that list listings. Subclasses write to the protected mutable flows,
 * and the UI reads the read-only views paired with each of them. hasMore and searchResults keep
 * their latest value. The selection, contact and event flows carry one-off signals that the click
 * handlers emit inside viewModelScope. onLastElement is left to subclasses.
 */
package de.galtator.app.search.viewmodel

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.favorites.bookmarks.BookmarkUseCase
import de.galtator.app.listings.model.Listing
import de.galtator.app.tracking.TrackingInterestConstants
import de.galtator.app.tracking.TrackingRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class ListingListViewModel(
    private val trackingRepository: TrackingRepository,
    private val bookmarkUseCase: BookmarkUseCase
) : ViewModel() {

    /**
     * Because the ViewModel holds this, it outlives a recreated view. It stays null until
     * saveLayoutManagerSaveState is first called.
     */
    var layoutManagerSaveState: Parcelable? = null

    protected val _hasMoreFlow = MutableStateFlow(false)
    val hasMore: StateFlow<Boolean> = _hasMoreFlow.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the listing,
     * and the listing is lost if nothing is collecting.
     */
    protected val _selectedListing = MutableSharedFlow<Listing>()
    val selectedListing: SharedFlow<Listing> = _selectedListing.asSharedFlow()

    protected val _primaryContactListingFlow = MutableSharedFlow<Listing>()
    val primaryContactListing: SharedFlow<Listing> = _primaryContactListingFlow.asSharedFlow()

    protected val _secondaryContactListingFlow = MutableSharedFlow<Listing>()
    val secondaryContactListing: SharedFlow<Listing> =
        _secondaryContactListingFlow.asSharedFlow()

    protected val _searchResults = MutableStateFlow<List<Listing>>(emptyList())
    val searchResults: StateFlow<List<Listing>> = _searchResults.asStateFlow()

    protected val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    fun saveLayoutManagerSaveState(parcelable: Parcelable) {
        layoutManagerSaveState = parcelable
    }

    fun onListingClick(listing: Listing) {
        viewModelScope.launch {
            _selectedListing.emit(listing)
        }
    }

    /**
     * Both tracking calls run in the same coroutine before the emit, so collectors receive the
     * listing only after both calls have returned.
     */
    fun onSecondaryContactButtonClick(listing: Listing) {
        viewModelScope.launch {
            trackingRepository.trackInterest(TrackingInterestConstants.Location.SEARCH_RESULTS, listing)
            trackingRepository.trackRetargetingEvent(
                RetargetingEvent.LISTING_PHONE_BUTTON,
                listing.id
            )
            _secondaryContactListingFlow.emit(listing)
        }
    }

    fun onPrimaryContactButtonClick(listing: Listing) {
        viewModelScope.launch {
            _primaryContactListingFlow.emit(listing)
        }
    }

    /**
     * Runs on the caller's thread rather than in viewModelScope, and updates none of this class's
     * flows.
     */
    fun onListingStarToggle(listing: Listing) {
        bookmarkUseCase.toggleBookmark(listing)
    }

    fun openSearchView() {
        viewModelScope.launch {
            _events.emit(OpenSearchViewEvent())
        }
    }

    fun trackImageScrolled(listingId: Long) {
        viewModelScope.launch {
            trackingRepository.trackRetargetingEvent(RetargetingEvent.LISTING_IMG_SCROLLED, listingId)
        }
    }

    /**
     * Left to subclasses. Setting _hasMoreFlow is also up to them.
     */
    abstract fun onLastElement()

    /**
     * Marker type for the events flow. Subclasses can add further implementations.
     */
    interface Event

    class OpenSearchViewEvent : Event
}
