package de.galtator.app.mylistings

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.galtator.app.MachineseekerApplication
import de.galtator.app.common.data.LoadStatus
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.network.api.RemoteListingDataSource
import de.galtator.network.api.model.ListingItemRequest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CreatedListingsViewModel(
    private val listingDataSource: RemoteListingDataSource
) : ViewModel() {

    private var baseData: MutableList<Listing> = mutableListOf()
    private val statusValue = MutableLiveData(LoadStatus.LOADING)
    private val toggleStatusValue = MutableLiveData(LoadStatus.DONE)
    /**
     * The default channel is a rendezvous channel, so each error reaches one collector and send
     * suspends until the UI receives it.
     */
    private val errorMessageChannel = Channel<ErrorMessage>()
    val errorMessage = errorMessageChannel.receiveAsFlow()
    /**
     * There is no replay, so events emitted while nothing collects are lost.
     */
    private val _clickListingFlow = MutableSharedFlow<Listing>()
    val clickedListing = _clickListingFlow.asSharedFlow()
    private val _toggleListingFlow = MutableSharedFlow<Listing>()
    val toggledListing = _toggleListingFlow.asSharedFlow()
    private val _editListingFlow = MutableSharedFlow<Listing>()
    val editListing = _editListingFlow.asSharedFlow()
    private val _deleteListingFlow = MutableSharedFlow<Listing>()
    val deleteListing = _deleteListingFlow.asSharedFlow()
    private val _deletedListingFlow = MutableSharedFlow<Listing>()
    val deletedListing = _deletedListingFlow.asSharedFlow()

    private var currentPage = 0
    private var totalPages = 0
    private var isLoadingNextPage = false

    /**
     * Status of the background loading operations
     */
    val status: LiveData<LoadStatus>
        get() = statusValue

    /**
     * Status of listing item toggle operations
     */
    val toggleStatus: LiveData<LoadStatus>
        get() = toggleStatusValue

    /**
     * Listing items that will be shown in UI
     */
    private val listingsData = MutableLiveData<List<Listing>>()
    val listings: LiveData<List<Listing>>
        get() = listingsData

    init {
        load(false)
    }

    /**
     * Load the first page and show it
     * in place of the current list
     */
    fun load(pullToRefresh: Boolean) {
        viewModelScope.launch {
            statusValue.value = if (pullToRefresh) {
                LoadStatus.PULLREFRESH
            } else {
                LoadStatus.LOADING
            }
            loadMyAdPage(1)
        }
    }

    /**
     * Load the next page when the last completely visible item
     * is 11 positions before the end of the current list
     */
    fun onScroll(recyclerView: RecyclerView, listItems: List<Listing>) {
        // A null layout manager skips loading, and any other manager type throws here.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        if (!isLoadingNextPage && layoutManager != null) {
            val lastVisibleItemPosition =
                layoutManager.findLastCompletelyVisibleItemPosition()
            // Fires once the last fully visible position reaches size minus 11, and only while
            // pages remain. With 40 items this is position 29 or later.
            if (lastVisibleItemPosition >= listItems.size - 11 && currentPage < totalPages) {
                // Set before launching so further scroll events cannot start a second request. It
                // is cleared only after the page has loaded.
                isLoadingNextPage = true
                loadNextPage(currentPage + 1)
            }
        }
    }

    /**
     * Start background loading of the given page
     */
    private fun loadNextPage(nextPage: Int) {
        viewModelScope.launch {
            statusValue.value = LoadStatus.LOADING
            loadMyAdPage(nextPage)
            isLoadingNextPage = false
        }
    }

    /**
     * Load current page and add listing items to list.
     * Show data and set page values in successful loading.
     * Status is set to DONE in any case
     */
    private suspend fun loadMyAdPage(page: Int) {
        val result = listingDataSource.getOwnAds(page)
        if (result.isSuccess) {
            val myAdsResponse = result.getOrThrow()
            // The first page replaces the list only once it has loaded, so a failed refresh keeps
            // the listings shown. A new list is assigned instead of clearing the old one, because
            // the old instance is still the value shown by listings until showResults runs.
            if (page == 1) baseData = mutableListOf()
            if (myAdsResponse.listings.isEmpty()) {
                showResults()
            } else {
                baseData.addAll(myAdsResponse.listings
                    .map { it.asDomainModel() }
                )
                showResults()
                // Page counters change only when a page has items, so an empty response leaves
                // currentPage and totalPages as they were.
                totalPages = myAdsResponse.totalPages
                currentPage = myAdsResponse.page
            }
        }
        // This always runs, so status returns to DONE even when the request fails. On success it
        // simply repeats the call above.
        showResults()
    }

    /**
     * Filter list for query after user input
     *
     * @param filter text to search
     */
    fun filter(filter: String) {
        if (TextUtils.isEmpty(filter)) {
            showResults()
        } else {
            val queryLower = filter.lowercase()
            val listings: MutableList<Listing> = mutableListOf()
            for (listing: Listing in baseData) {
                if (listing.title.lowercase().contains(queryLower)
                    || listing.machineType.lowercase().contains(queryLower)
                ) {
                    listings.add(listing)
                }
            }
            // Filtering builds a separate list and leaves baseData untouched. The next showResults
            // replaces it with the full list.
            listingsData.value = listings
        }
    }

    /**
     * Show items in recycler view and set status to DONE
     */
    private fun showResults() {
        // The mutable baseData itself is published, so later addAll or remove calls change the
        // list observers already hold.
        listingsData.value = baseData
        statusValue.value = LoadStatus.DONE
        toggleStatusValue.value = LoadStatus.DONE
    }

    /**
     * Delete listing item if success in API response
     */
    fun onAdDeleteConfirmed(ad: Listing?) {
        if (ad != null) {
            statusValue.value = LoadStatus.LOADING
            viewModelScope.launch {
                // Emitted before the request, so subscribers see the deletion whatever the API
                // returns.
                _deletedListingFlow.emit(ad)
                val listingItemRequest = ListingItemRequest(ad.id)
                val result = listingDataSource.deleteAd(listingItemRequest)
                // The item is removed only if the call succeeds and the response reports success.
                if (result.isSuccess && result.getOrThrow().success) baseData.remove(ad)
                showResults()
            }
        }
    }

    /**
     * Handle listing item click event and publish domain object
     * @param listing listing object
     */
    fun onListingClick(listing: Listing) {
        viewModelScope.launch {
            _clickListingFlow.emit(listing)
        }
    }

    /**
     * Toggle activation state of listing item and publish domain object
     * @param listing listing object
     */
    fun onToggleActivation(listing: Listing) {
        viewModelScope.launch {
            toggleStatusValue.value = LoadStatus.LOADING
            // Subscribers receive the listing with its paused value from before the toggle.
            _toggleListingFlow.emit(listing)
            val listingItemRequest = ListingItemRequest(listing.id)
            val result =
                if (listing.paused) listingDataSource.activateAd(listingItemRequest)
                else listingDataSource.pauseAd(listingItemRequest)
            if (result.isSuccess) {
                // The listing is flipped in place. A failed call sends no error message; only a
                // false success flag does.
                if (result.getOrThrow().success) listing.paused = !listing.paused
                else errorMessageChannel.send(ErrorMessage.LISTING_ACTIVATE)
            }
            // If no one collects errorMessage, the send above suspends and showResults is never
            // reached.
            showResults()
        }
    }

    /**
     * Handle listing item delete click event and publish affected listing
     * @param listing listing object
     */
    fun onListingDelete(listing: Listing) {
        viewModelScope.launch {
            _deleteListingFlow.emit(listing)
        }
    }

    /**
     * Handle listing item edit click event and publish affected listing
     * @param listing listing object
     */
    fun onListingEdit(listing: Listing) {
        viewModelScope.launch {
            _editListingFlow.emit(listing)
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                CreatedListingsViewModel(
                    MachineseekerApplication.INSTANCE.retrofit.listingDataSource()
                )
            }
        }
    }
}
