/*
 * Loads one listing by id and optional token, then exposes load status, the listing, its
 * suggestions and its bookmark state as state flows, while user actions become one-off Event
 * values on a shared flow. The secondary constructor starts the fetch, and the init block runs
 * before its body, so the bookmark and recently-viewed collectors are already active. Bookmark
 * changes from the repository keep the id list and isBookmarked in sync, and bookmark use-case
 * results are relayed as events. The companion Factory builds every dependency from the navigation
 * argument bundle.
 */
package de.galtator.app.listings.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.favorites.bookmarks.BookmarkUseCase
import de.galtator.app.listings.TrackPhoneClickUseCase
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.listings.model.RecentlyViewedListingRepository
import de.galtator.app.start.InfoRepository
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.ListingInquiryFieldDataStore
import de.galtator.app.utils.shareLink
import de.galtator.common.ListingType
import de.galtator.core.ui.utils.UiText
import de.galtator.network.RetrofitDataSources
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class ListingDetailViewModel(
    private val listingRepository: ListingRepository,
    private val bookmarkedListingRepository: BookmarkedListingRepository,
    private val recentlyViewedListingRepository: RecentlyViewedListingRepository,
    private val trackingRepository: TrackingRepository,
    private val trackPhoneClick: TrackPhoneClickUseCase,
    private val infoRepository: InfoRepository,
    private val analytics: FirebaseAnalytics,
    private val bookmarkUseCase: BookmarkUseCase
) : ViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, so screens
     * must collect before triggering actions.
     */
    private val _events = MutableSharedFlow<Event>()
    val events = _events

    /**
     * Starts at LOADING and moves only to DONE or ERROR once the fetch in the secondary
     * constructor completes.
     */
    private val _status = MutableStateFlow(LoadStatus.LOADING)
    val status = _status

    private val _currentListing = MutableStateFlow<Listing?>(null)
    var currentListing: StateFlow<Listing?> = _currentListing

    private val _suggestions = MutableStateFlow<List<Listing>>(emptyList())
    val suggestions = _suggestions

    private val _currentBookmarkList = MutableStateFlow<List<Long>>(emptyList())
    val currentBookmarkList = _currentBookmarkList

    /**
     * Null means the bookmark state is not known yet; toggling leaves null unchanged.
     */
    private val _isBookmarked = MutableStateFlow<Boolean?>(null)
    val isBookmarked = _isBookmarked

    fun onPrimaryContactButtonPressed() {
        _currentListing.value?.let { onPrimaryContactButtonPressed(it) }
    }

    fun onSecondaryContactButtonPressed() {
        _currentListing.value?.let { onListingCall(it) }
    }

    constructor(
        listingId: Long,
        firstLookToken: String?,
        isUserListing: Boolean,
        listingRepository: ListingRepository,
        bookmarkedListingRepository: BookmarkedListingRepository,
        recentlyViewedListingRepository: RecentlyViewedListingRepository,
        trackingRepository: TrackingRepository,
        trackPhoneClickUseCase: TrackPhoneClickUseCase,
        infoRepository: InfoRepository,
        analytics: FirebaseAnalytics,
        bookmarkUseCase: BookmarkUseCase
    ) : this(
        listingRepository,
        bookmarkedListingRepository,
        recentlyViewedListingRepository,
        trackingRepository,
        trackPhoneClickUseCase,
        infoRepository,
        analytics,
        bookmarkUseCase
    ) {
        // On success the listing is published before DONE, so observers reacting to DONE already
        // find the listing. User listings skip bookmark state and suggestions entirely.
        viewModelScope.launch {
            val result = listingRepository.getListing(listingId, firstLookToken)
            result.onSuccess { fetchedListing ->
                _currentListing.emit(fetchedListing)
                _status.emit(LoadStatus.DONE)

                if(!isUserListing) {
                    updateIsBookmarked()

                    // Suggestions are fetched only for STANDARD and AUCTION_CLICK_OUT listings.
                    if (fetchedListing.listingType == ListingType.STANDARD ||
                        fetchedListing.listingType == ListingType.AUCTION_CLICK_OUT
                    ) {
                        loadSuggestions()
                    }
                }
            }
            result.onFailure {
                _status.emit(LoadStatus.ERROR)
            }
        }
    }

    fun loadSuggestions() {
        viewModelScope.launch {
            // Does nothing if no listing has loaded yet.
            val listingId = _currentListing.value?.id ?: return@launch

            val result = listingRepository.getSuggestions(listingId)
            // A failed request yields an empty list instead of an error state.
            _suggestions.emit(result.getOrDefault(emptyList()))
        }
    }

    fun onListingCall(listing: Listing) {
        viewModelScope.launch {
            // Tracking is awaited before the phone event is emitted, so the event follows the
            // tracking call.
            trackPhoneClick.invoke(listing)

            _events.emit(OpenPhoneEvent(listing))
        }
    }

    fun onPrimaryContactButtonPressed(listing: Listing) {
        viewModelScope.launch {
            // Only STANDARD listings log the inquiry analytics event and open the inquiry form;
            // every other type goes to web view content.
            if (listing.listingType == ListingType.STANDARD) {
                analytics.logEvent(
                    "open_inquiry_form",
                    bundleOf("listing_id" to listing.id.toString())
                )

                _events.emit(OpenInquiryFormEvent(listing))
            } else {
                _events.emit(ShowWebViewContentEvent(listing))
            }
        }
    }

    /**
     * Flips the exposed flag immediately instead of waiting for the repository; the bookmark
     * collector in init later overwrites it with the stored state.
     */
    fun toggleListingFavorite() {
        currentListing.value?.let { toggleListingFavorite(it) }
        _isBookmarked.update {
            it?.not()
        }
    }

    fun toggleListingFavorite(listing: Listing) {
       bookmarkUseCase.toggleBookmark(listing)
    }

    var currentMediaPosition: Int = 0

    fun listingImageSwiped(listing: Listing, currentPosition: Int) {
        viewModelScope.launch {
            // send event if customer has viewed image beyond first image.
            if (currentPosition == 1) {
                trackingRepository.trackRetargetingEvent(
                    RetargetingEvent.LISTING_IMG_SCROLLED,
                    listing.id
                )
            }

            // Stored so the media position survives configuration changes while this view model
            // lives.
            currentMediaPosition = currentPosition
        }

    }

    fun trackListingVisited() {
        viewModelScope.launch {
            // Waits timeToListingVisitedTracking, 5000 ms; if the listing has not loaded by then,
            // nothing is tracked, and clearing the view model cancels the wait.
            delay(timeToListingVisitedTracking)

            currentListing.value?.let {
                trackingRepository.trackRetargetingEvent(RetargetingEvent.LISTING_VISITED, it.id)
            }
        }
    }

    /**
     * Holds the list's layout state so it can be restored after the view is recreated.
     */
    var layoutManagerSaveState: Parcelable? = null
    fun saveLayoutManagerSaveState(parcelable: Parcelable) {
        layoutManagerSaveState = parcelable
    }

    fun onListingClick(listing: Listing) {
        viewModelScope.launch {
            analytics.logEvent(
                "open_listing_details",
                bundleOf("listing_id" to listing.id.toString())
            )

            _events.emit(OpenListingEvent(listing))
        }
    }

    // Pairs each listing emission with the matching bookmark state.
    private val saveListingToRecentlyViewed =
        _currentListing.zip(isBookmarked) { listing, isBookmarked ->
            listing to isBookmarked
        }

    /**
     * If the bookmark list has not arrived yet, this yields false; the bookmark collector calls it
     * again once the list arrives. Nothing is emitted while no listing is loaded.
     */
    private fun updateIsBookmarked() {
        viewModelScope.launch {
            currentListing.value?.let {
                _isBookmarked.emit(currentBookmarkList.value.contains(it.id))
            }
        }
    }

    init {
        viewModelScope.launch {
            launch {
                // collectLatest cancels an unfinished save when a newer pair arrives. Only
                // listings paired with a false bookmark state are recorded.
                saveListingToRecentlyViewed.collectLatest { (listing, isBookmarked) ->
                    if (listing != null && isBookmarked == false) {
                        recentlyViewedListingRepository.createOrUpdateRecentlyViewedListing(listing)
                    }
                }
            }

            launch {
                // Each new bookmark list replaces the id list and then recomputes isBookmarked for
                // the current listing.
                bookmarkedListingRepository.getBookmarks().collectLatest { listings ->
                    _currentBookmarkList.emit(listings.map { it.id })

                    updateIsBookmarked()
                }
            }

            launch {
                // Only the two success results are forwarded; any other use-case event is ignored.
                bookmarkUseCase.events.collectLatest {
                    when (it) {
                        is BookmarkUseCase.DeletionBookmarkSuccess -> _events.emit(
                            DeletionBookmarkSuccess()
                        )
                        is BookmarkUseCase.CreateBookmarkSuccess -> _events.emit(
                            CreateBookmarkSuccess()
                        )
                        else -> {}
                    }
                }
            }
        }
    }

    fun onShareButtonPressed() {
        viewModelScope.launch {
            val listing = currentListing.value ?: return@launch

            // The share analytics event is logged even when the listing has no url and no share
            // event follows.
            trackShareEvent(listing)

            if (listing.url.isNotEmpty()) {
                val url = listing.shareLink().toString()

                // The string resource is filled with brand name, machine type, manufacturer, model
                // and the share link, in that order.
                val shareText = UiText.StringResource(
                    R.string.share_text,
                    infoRepository.info.value.brandName,
                    listing.machineType,
                    listing.manufacturer,
                    listing.model,
                    url
                )
                val subject = listing.title

                _events.emit(ShareListing(shareText, subject))
            }
        }
    }

    private fun trackShareEvent(listing: Listing) = analytics.logEvent(
        "share_listing",
        bundleOf("listing_id" to listing.id.toString())
    )

    fun inflationDone() {
        viewModelScope.launch {
            _events.emit(InflationDoneEvent())
        }
    }

    companion object {
        /**
         * 1000 ms times 5, so 5000 ms.
         */
        const val timeToListingVisitedTracking = 1000L * 5

        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = this[APPLICATION_KEY] as App
                // The arguments bundle supplied under DEFAULT_ARGS_KEY; the cast fails if no
                // bundle is provided.
                val savedStateHandle = this[DEFAULT_ARGS_KEY] as Bundle

                // Bundle.getLong returns 0 when the key is missing.
                val listingId =
                    savedStateHandle.getLong("fragment_listing_detail_listing_id")
                val listingFirstLookToken =
                    savedStateHandle.getString("fragment_listing_detail_first_look_token")
                // Defaults to false, so listings are treated as someone else's unless marked
                // otherwise.
                val userListing =
                    savedStateHandle.getBoolean(
                        "fragment_listing_detail_user_listing",
                        false
                    )

                val trackingRepository = TrackingRepository(
                    applicationContext = application.applicationContext,
                    inquiryFieldDataStore = ListingInquiryFieldDataStore(application.applicationContext)
                )

                // The same repository instance goes to the use case and the view model, so both
                // work on one bookmark source.
                val bookmarkRepository =
                    BookmarkedListingRepository(AppUserDataStore(application.applicationContext))

                val bookmarkUseCase = BookmarkUseCase(
                    MachineseekerApplication.retrofit.listingDataSource(),
                     trackingRepository,
                    bookmarkRepository,
                    application.applicationScope,
                    Firebase.analytics
                )
                // The application's Firebase tracker is used both for phone-click tracking and as
                // the view model's analytics instance.
                ListingDetailViewModel(
                    listingId,
                    listingFirstLookToken,
                    userListing,
                    ListingRepository(),
                    bookmarkRepository,
                    RecentlyViewedListingRepository(),
                    trackingRepository,
                    TrackPhoneClickUseCase(trackingRepository, application.getFirebaseTracker()),
                    InfoRepository(),
                    application.getFirebaseTracker(),
                    bookmarkUseCase
                )
            }
        }
    }

    /**
     * One-off actions the screen handles once each, as opposed to the state flows above.
     */
    sealed interface Event
    class OpenPhoneEvent(val listing: Listing) : Event
    class OpenListingEvent(val listing: Listing) : Event
    class OpenInquiryFormEvent(val listing: Listing) : Event
    class ShowWebViewContentEvent(val listing: Listing) : Event
    class InflationDoneEvent : Event
    class DeletionBookmarkSuccess : Event
    class CreateBookmarkSuccess : Event

    /**
     * Carries share text as a UiText so the screen resolves the string resource with its own
     * context.
     */
    class ShareListing(
        val shareText: UiText,
        val shareSubject: String,
    ) : Event
}
