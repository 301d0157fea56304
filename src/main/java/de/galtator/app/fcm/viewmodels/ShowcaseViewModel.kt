/*
 * Fetches a listing list for a given message id and token and publishes it through the list state
 * inherited from ListingListViewModel. Construction starts a load at once. Each load emits
 * LOADING, then either the visible listings, a has-more flag and DONE, or ERROR after logging. The
 * companion factory reads its inputs from CreationExtras and builds the repository, tracking and
 * bookmark objects the view model needs.
 */
package de.galtator.app.fcm.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.favorites.bookmarks.BookmarkUseCase
import de.galtator.app.fcm.data.ShowcaseListingRepository
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.search.viewmodel.ListingListViewModel
import de.galtator.app.search.viewmodel.NetworkSearchListViewModel
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.ListingInquiryFieldDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ShowcaseViewModel(
    private val repository: ShowcaseListingRepository,
    trackingRepository: TrackingRepository,
    bookmarkUseCase: BookmarkUseCase
) : ListingListViewModel(trackingRepository, bookmarkUseCase) {

    /**
     * Loading starts as soon as the factory creates the view model. A later call to load, such as
     * a retry, emits LOADING again and replaces the earlier results.
     */
    init {
        load()
    }

    /**
     * Left empty, so reaching the end of the list fetches nothing more, even when the has-more
     * flow reports true.
     */
    override fun onLastElement() {}

    fun load() {
        viewModelScope.launch {
            _events.emit(NetworkSearchListViewModel.NewLoadingStateEvent(LoadStatus.LOADING))
            // Any exception thrown by the repository goes to onFailure. The UI then sees only the
            // ERROR state.
            runCatching {
                repository.getListingList()
            }.onSuccess {
                // only visible listings are shown
                _searchResults.emit(
                    it.listings.filter { lst -> lst.visible }
                )
                // The has-more value comes straight from the response's moreToCome and is not
                // recomputed from the filtered list.
                _hasMoreFlow.emit(
                    it.moreToCome
                )
                _events.emit(NetworkSearchListViewModel.NewLoadingStateEvent(LoadStatus.DONE))
            }.onFailure {
                Timber.e(it)
                _events.emit(NetworkSearchListViewModel.NewLoadingStateEvent(LoadStatus.ERROR))
            }
        }
    }

    companion object {
        val TokenKey = object : CreationExtras.Key<String> {}
        val MessageIdKey = object : CreationExtras.Key<String> {}
        val ApplicationContextKey = object : CreationExtras.Key<Context>{}
        val ApplicationScopeKey = object : CreationExtras.Key<CoroutineScope> {}

        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val context = this[ApplicationContextKey] as Context
                // The caller must put the token, message id and scope into the extras. If any of
                // them is missing, creation throws.
                val token = this[TokenKey] ?: throw RuntimeException()
                val messageId = this[MessageIdKey] ?: throw RuntimeException()
                val applicationScope = this[ApplicationScopeKey] ?: throw RuntimeException()

                val repository = ShowcaseListingRepository(
                    MachineseekerApplication.retrofit.messagingDataSource(),
                    ListingRepository(),
                    messageId,
                    token,
                )
                // This single TrackingRepository is given to both the bookmark use case and the
                // view model.
                val trackingRepository = TrackingRepository(
                    applicationContext = context,
                    inquiryFieldDataStore = ListingInquiryFieldDataStore(context)
                )
                // The bookmark use case gets the application scope rather than viewModelScope.
                val bookmarkUseCase = BookmarkUseCase(
                    MachineseekerApplication.retrofit.listingDataSource(),
                    trackingRepository = trackingRepository,
                    BookmarkedListingRepository(AppUserDataStore(context)),
                    externalScope = applicationScope,
                    analytics = Firebase.analytics
                )

                ShowcaseViewModel(repository, trackingRepository, bookmarkUseCase)
            }
        }
    }
}
