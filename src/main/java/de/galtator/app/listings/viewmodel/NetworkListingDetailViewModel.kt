/*
 * Loads one listing from the network for the detail screen and publishes it, a load status and
 * stored info through flows inherited from ListingDetailViewModel. The companion factory reads the
 * listing id and the user-listing flag from the screen's arguments. It builds the repositories and
 * a bookmark use case, giving the view model and the use case the same tracking and bookmark
 * repositories. Construction starts two independent coroutines in viewModelScope: one fetches the
 * listing and the other starts tracking.
 */
package de.galtator.app.listings.viewmodel

import android.os.Bundle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.App
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.api.ApiClient
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.favorites.bookmarks.BookmarkUseCase
import de.galtator.app.listings.ListingDetailFragment
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.RecentlyViewedListingRepository
import de.galtator.app.listings.model.ListingType
import de.galtator.app.listings.repository.NetworkListingRepository
import de.galtator.app.start.database.RealmInfoRepository
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.ListingInquiryFieldDataStore
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Only listingId is kept as a property; isUserListing is read only by the init block.
 */
class NetworkListingDetailViewModel(
    val listingId: Long,
    isUserListing: Boolean,
    networkListingRepository: NetworkListingRepository,
    bookmarkedListingRepository: BookmarkedListingRepository,
    recentlyViewedListingRepository: RecentlyViewedListingRepository,
    trackingRepository: TrackingRepository,
    realmInfoRepository: RealmInfoRepository,
    analytics: FirebaseAnalytics,
    bookmarkUseCase: BookmarkUseCase

) :
    ListingDetailViewModel(
        networkListingRepository,
        bookmarkedListingRepository,
        recentlyViewedListingRepository,
        trackingRepository,
        realmInfoRepository,
        analytics,
        bookmarkUseCase,
    ) {

    init {
        // The listing is emitted before the status becomes DONE. Bookmark state and suggestions
        // are skipped when the listing belongs to the user.
        viewModelScope.launch {
            val listingResult = networkListingRepository.getListingWithId(listingId)
            if (listingResult.isSuccess) {
                val networkListing = listingResult.getOrThrow()
                _currentListing.emit(networkListing)
                _status.emit(LoadStatus.DONE)
                if (!isUserListing) {
                    updateIsBookmarked()
                    // Types are compared by enum name string, so only the standard and
                    // auction_clickout types get suggestions.
                    if (networkListing.listingType == ListingType.standard.toString() ||
                        networkListing.listingType == ListingType.auction_clickout.toString()
                    ) {
                        loadSuggestions()
                    }
                }
                // Publish the first stored info entry whenever the stored info changes.
                RealmInfoRepository().getInfo().collectLatest { infoCollection ->
                    infoCollection.list.firstOrNull()?.let { info ->
                        _info.emit(info.asViewObject())
                    }
                }
            }
            // On success this line is reached only after the info collection above finishes,
            // because collectLatest suspends until that flow completes. On failure it runs at once
            // and sets ERROR.
            if (listingResult.exceptionOrNull() != null) {
                _status.emit(LoadStatus.ERROR)
            }
        }
        // Tracking starts in its own coroutine, so it waits neither for the listing fetch nor for
        // the info collection.
        viewModelScope.launch {
            trackingRepository.start()
        }
    }

    companion object {
        val factory: ViewModelProvider.Factory =
                viewModelFactory {
                    // The initializer is registered for ListingDetailViewModel, so the factory
                    // answers requests for that base type.
                    initializer<ListingDetailViewModel> {
                        val context = (this[APPLICATION_KEY] as App)
                        // DEFAULT_ARGS_KEY holds the screen's argument bundle, and this cast
                        // throws if no bundle was supplied.
                        val bundle = this[DEFAULT_ARGS_KEY] as Bundle
                        // Bundle.getLong returns 0 when the key is absent, so a missing id
                        // requests listing 0.
                        val listingId = bundle.getLong(ListingDetailFragment.argumentListingId)
                        // Without the flag the listing counts as someone else's, which enables
                        // bookmark checks and suggestions.
                        val isUserListing = bundle.getBoolean(
                            ListingDetailFragment.argumentIsUserListing,
                            false
                        )
                        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                            context.applicationContext
                        )
                        // This single tracking instance goes both to the bookmark use case and to
                        // the view model.
                        val tracking = TrackingRepository(
                            ApiClient.machineseekerClient,
                            sharedPreferences,
                            ListingInquiryFieldDataStore(context.applicationContext),
                            context.applicationContext,
                        )

                        // The same bookmark repository is passed to the use case and to the view
                        // model, so both work on one AppUserDataStore.
                        val bookmarkedListingRepository = BookmarkedListingRepository(
                            dataStore = AppUserDataStore(context.applicationContext),
                        )

                        val bookmarkUseCase =
                            BookmarkUseCase(
                                machineseekerClient = ApiClient.machineseekerClient,
                                trackingRepository = tracking,
                                firebaseTracker = context.firebaseTracker,
                                bookmarkedListingRepository,
                                context.applicationScope
                            )

                        // The bookmark repository and tracking are shared, while the listing,
                        // recently-viewed and info repositories are created fresh for each view
                        // model.
                        NetworkListingDetailViewModel(
                            listingId,
                            isUserListing,
                            NetworkListingRepository(),
                            bookmarkedListingRepository,
                            RecentlyViewedListingRepository(),
                            tracking,
                            RealmInfoRepository(),
                            context.firebaseTracker,
                            bookmarkUseCase
                        )
                    }
                }
    }
}
