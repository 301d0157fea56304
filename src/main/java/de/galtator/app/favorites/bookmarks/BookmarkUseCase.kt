/*
 * Toggles a listing's bookmark. The local bookmark store is changed first, and for logged-in users
 * the change is then sent to the remote watchlist and undone if the call fails or reports no
 * success. A collector started in init mirrors the stored bookmarks as a list of ids, which
 * toggleBookmark reads to choose between adding and removing. Success is announced on events, and
 * all work runs in externalScope.
 */
package de.galtator.app.favorites.bookmarks

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.common.data.RetargetingEvent
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing
import de.galtator.app.tracking.TrackingRepository
import de.galtator.network.api.RemoteListingDataSource
import de.galtator.network.api.model.ListingItemRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BookmarkUseCase(
    private val listingDataSource: RemoteListingDataSource,
    val trackingRepository: TrackingRepository,
    val bookmarkedListingRepository: BookmarkedListingRepository,
    val externalScope: CoroutineScope,
    private val analytics: FirebaseAnalytics,
) {

    /**
     * Ids of stored bookmarks. It starts empty, so a toggle before the repository's first emission
     * is treated as an add.
     */
    private val _currentBookmarkList: MutableStateFlow<List<Long>> = MutableStateFlow(emptyList())
    /**
     * With no replay and no buffer, emit suspends until every current subscriber receives the
     * event, and an event emitted while nobody collects is lost.
     */
    private val _events: MutableSharedFlow<Event> = MutableSharedFlow(0)
    val events: MutableSharedFlow<Event> = _events

    init {
        externalScope.launch {
            // collectLatest cancels an unfinished emit when a newer bookmark list arrives.
            bookmarkedListingRepository.getBookmarks().collectLatest { listings ->
                _currentBookmarkList.emit(listings.map { listing -> listing.id })
            }
        }
    }

    fun toggleBookmark(listing: Listing) {
        externalScope.launch {
            if (bookmarkedListingRepository.appUserDataStore.isUserLoggedIn()) {
                if (_currentBookmarkList.value.contains(listing.id)) {
                    // deleting bookmark
                    removeBookmark(listing = listing)

                    // The bookmark is already removed locally, so a server response with success
                    // false or a failed Result restores it through createBookmark. Only a
                    // confirmed deletion emits an event.
                    listingDataSource.deleteFromWatchlist(
                        item = ListingItemRequest(id = listing.id),
                    ).let {
                        if (it.isSuccess) {
                            // getOrThrow cannot throw here because isSuccess was checked just
                            // above.
                            if (it.getOrThrow().success) {
                                _events.emit(DeletionBookmarkSuccess())
                            } else {
                                createBookmark(listing = listing)
                            }
                        }
                        // A failed Result never passes isSuccess, so the two branches never both
                        // run.
                        if (it.exceptionOrNull() != null) {
                            createBookmark(listing = listing)
                        }
                    }
                } else {
                    // adding bookmark
                    createBookmark(listing = listing)

                    // This mirrors the deletion path: the local bookmark is created first and
                    // removed again if the server does not confirm.
                    listingDataSource.addToWatchlist(
                        item = ListingItemRequest(id = listing.id),
                    ).let {
                        if (it.isSuccess) {
                            if (it.getOrThrow().success) {
                                _events.emit(CreateBookmarkSuccess())
                            } else {
                                removeBookmark(listing = listing)
                            }
                        }
                        if (it.exceptionOrNull() != null) {
                            removeBookmark(listing = listing)
                        }
                    }
                }
            } else {
                // Logged-out users change only the local store, and the success event is always
                // emitted.
                if (_currentBookmarkList.value.contains(listing.id)) {
                    // deleting bookmark
                    removeBookmark(listing = listing)
                    _events.emit(DeletionBookmarkSuccess())
                } else {
                    // adding bookmark
                    createBookmark(listing = listing)
                    _events.emit(CreateBookmarkSuccess())
                }
            }
        }
    }

    /**
     * Also used to roll back a failed deletion, so a rollback logs add_bookmark and a retargeting
     * event as well.
     */
    private suspend fun createBookmark(listing: Listing) {
        trackingRepository.trackRetargetingEvent(
            event = RetargetingEvent.LISTING_BOOKMARKED,
            listingId = listing.id,
        )
        analytics.logEvent(
            "add_bookmark",
            bundleOf(
                "listing_id" to listing.id.toString(),
            ),
        )
        bookmarkedListingRepository.createOrUpdateBookmarkListing(listing = listing)
    }

    /**
     * Also used to roll back a failed add, which then logs delete_bookmark.
     */
    private suspend fun removeBookmark(listing: Listing) {
        analytics.logEvent(
            "delete_bookmark",
            bundleOf(
                "listing_id" to listing.id.toString(),
            ),
        )
        bookmarkedListingRepository.removeBookmark(listingId = listing.id)
    }

    /**
     * Events are fresh instances without equality, so subscribers should tell them apart by type.
     */
    interface Event

    class CreateBookmarkSuccess : Event

    class DeletionBookmarkSuccess : Event
}
