/*
 * Loads a seller's profile and newest listings and exposes them as one state flow. The seller ID
 * and customer number come from saved state. The seller details and up to five newest listings are
 * then fetched in parallel on the IO dispatcher. The seller request sets a Loaded or Error state,
 * and the listings request fills a separate flow that is merged into the Loaded profile whenever
 * either flow emits. Phone clicks are tracked using the seller of the first loaded listing, and a
 * companion factory builds the dependencies from the application object.
 */
package de.galtator.app.feature.sellerprofile

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.listings.TrackPhoneClickUseCase
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.app.listings.model.Listing.Companion.toHorizontalListingCardModel
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.SearchSorting
import de.galtator.app.start.InfoRepository
import de.galtator.app.tracking.TrackingInterestConstants
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.extensions.NetworkSearch
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import de.galtator.network.RetrofitDataSources
import de.galtator.network.api.RemoteSearchDataSource
import de.galtator.sellerprofile.model.SellerProfile
import de.galtator.sellerprofile.model.SellerProfileContact
import de.galtator.sellerprofile.model.SellerProfileListings
import de.galtator.sellerprofile.model.SellerProfileLocation
import de.galtator.sellerprofile.model.SellerProfileState
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SellerProfileViewModel(
    savedStateHandle: SavedStateHandle,
    private val searchDataSource: RemoteSearchDataSource,
    infoRepository: InfoRepository,
    private val trackingUseCase: TrackPhoneClickUseCase,
) : ViewModel() {
    /**
     * Construction throws IllegalArgumentException when either argument key is missing, so both
     * must be supplied before any loading starts.
     */
    val sellerId: Long = savedStateHandle.get<Long>(ARG_SELLER_ID) ?: throw IllegalArgumentException()
    val sellerCustomerNumber: Long =
        savedStateHandle.get<Long>(ARG_SELLER_CUSTOMER_NUMBER) ?: throw IllegalArgumentException()
    /**
     * Kept apart from _state so the listings and seller requests can finish in either order;
     * combine reapplies the listings to whichever state is current.
     */
    private val listings = MutableStateFlow<List<Listing>>(emptyList())

    private val _state = MutableStateFlow<SellerProfileState>(SellerProfileState.Loading)
    /**
     * Listings that arrive before the seller wait in their flow and are merged once _state becomes
     * Loaded; Loading and Error pass through unchanged. With WhileSubscribed(1000), the upstream
     * stops one second after the last collector leaves.
     */
    val state = combine(_state, listings) { sellerProfileState, listings ->
        when (sellerProfileState) {
            is SellerProfileState.Loaded -> {
                // Only latest is replaced; total still comes from the seller response, so it can
                // exceed the at most five cards shown.
                sellerProfileState.copy(
                    sellerProfile =
                        sellerProfileState.sellerProfile.copy(
                            currentListings =
                                sellerProfileState.sellerProfile.currentListings.copy(
                                    latest = listings.map { it.toHorizontalListingCardModel() },
                                ),
                        ),
                )
            }

            else -> {
                sellerProfileState
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), SellerProfileState.Loading)

    /**
     * Declared before init, so brandName is set before loadSellerProfile reads it.
     */
    val brandName = infoRepository.info.value.brandName

    init {
        // The seller request is made only from here, once per ViewModel instance.
        viewModelScope.launch {
            loadSellerProfile()
        }
    }

    private suspend fun loadSellerProfile() {
        // withContext also waits for the child launch, so this function returns only after both
        // requests finish.
        withContext(Dispatchers.IO) {
            // Runs concurrently with getSeller. Only success is handled, so a failed listings
            // request leaves the list empty and does not touch _state.
            launch {
                loadSellerListings()
            }
            searchDataSource
                .getSeller(sellerId)
                .onSuccess { network ->
                    _state.update {
                        // A null companyName becomes an empty string, and a null totalListings
                        // becomes 0.
                        SellerProfileState.Loaded(
                            SellerProfile(
                                companyName = network.companyName ?: "",
                                description = network.description,
                                videoId =
                                    network.videoUrl?.let {
                                        // A null videoUrl or an unrecognized link leaves videoId
                                        // null.
                                        it.extractVideoId()
                                    },
                                currentListings =
                                    SellerProfileListings(
                                        total = network.totalListings ?: 0,
                                    ),
                                hasTrustSeal = network.hasTrustSeal,
                                location =
                                    SellerProfileLocation(
                                        address =
                                            buildString {
                                                // Each present part ends with a newline, and zip and
                                                // city share one line when both exist. For example,
                                                // street "Main St 1", zip "12345", city
                                                // "Springfield" and countryIso "US" give "Main St
                                                // 1\n12345 Springfield\nUnited States\n" in an
                                                // English default locale, including the trailing
                                                // newline.
                                                network.location.street?.let {
                                                    append(it).append('\n')
                                                }

                                                network.location.zip?.let {
                                                    append(it)
                                                    // A zip without a city ends its own line instead of
                                                    // waiting for the city.
                                                    if (network.location.city != null) {
                                                        append(" ")
                                                    } else {
                                                        append('\n')
                                                    }
                                                }
                                                network.location.city?.let {
                                                    append(it).append('\n')
                                                }
                                                // displayCountry names the region in the device's
                                                // default locale, so the country line follows the
                                                // user's language.
                                                network.location.countryIso?.let {
                                                    append(
                                                        Locale.Builder().setRegion(it).build().displayCountry,
                                                    ).append('\n')
                                                }
                                                network.location.region?.let {
                                                    append(it).append('\n')
                                                }
                                            }.toString(),
                                        countryIso = network.location.countryIso,
                                        latitude = network.location.latitude,
                                        longitude = network.location.longitude,
                                    ),
                                logoUrl = network.logoUrl,
                                contact =
                                    SellerProfileContact(
                                        salutation = network.contact.salutation,
                                        firstName = network.contact.firstName,
                                        lastName = network.contact.lastName,
                                        phoneNumber = network.contact.phoneNumber,
                                    ),
                                imprint = network.imprint,
                            ),
                            brandName = brandName,
                        )
                    }
                }.onFailure {
                    // Any getSeller failure replaces the current state with Error. Listings
                    // already loaded stay in their flow but are hidden, because combine passes
                    // Error through.
                    _state.update { SellerProfileState.Error }
                }
        }
    }

    /**
     * Requests page 1 of listings for the seller's customer number, sorted by creation date with
     * the newest first. take(5) caps the list even if the response holds more items than
     * maxItemsPerPage.
     */
    suspend fun loadSellerListings() {
        searchDataSource
            .search(
                NetworkSearch(
                    page = 1,
                    searchFilter =
                        SearchFilter(
                            customerNumber = sellerCustomerNumber,
                        ),
                    searchSorting =
                        SearchSorting(
                            type = SortingType.CREATED,
                            direction = SortingDirection.DESCENDING,
                        ),
                    maxItemsPerPage = 5,
                ),
            ).onSuccess { searchResult ->
                listings.value = searchResult.listings.map { it.asDomainModel() }.take(5)
            }
    }

    /**
     * Does nothing if no listings have loaded yet or if the first listing has no seller, so a
     * click made before the listings arrive is not tracked.
     */
    fun trackSellerPhoneClick() {
        viewModelScope.launch {
            val listing = listings.value.firstOrNull() ?: return@launch
            val seller = listing.seller ?: return@launch

            // No listing ID is passed, because the click is attributed to the dealer detail
            // location rather than to a listing.
            trackingUseCase(
                seller = seller,
                listingId = null,
                location = TrackingInterestConstants.Location.DEALER_DETAIL,
            )
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    // Requires the Application to be App; any other Application type fails the
                    // cast.
                    val app = (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App)
                    // The handle must hold Long values under ARG_SELLER_ID and
                    // ARG_SELLER_CUSTOMER_NUMBER for the constructor to succeed.
                    val savedStateHandle = createSavedStateHandle()
                    SellerProfileViewModel(
                        savedStateHandle = savedStateHandle,
                        searchDataSource = MachineseekerApplication.retrofit.searchDataSource(),
                        infoRepository = MachineseekerApplication.infoRepository,
                        trackingUseCase =
                            TrackPhoneClickUseCase(
                                TrackingRepository(applicationContext = app.applicationContext),
                                Firebase.analytics,
                            ),
                    )
                }
            }

        /**
         * Keys read in the constructor; navigation must store Long values under both keys.
         */
        const val ARG_SELLER_ID = "sellerId"
        const val ARG_SELLER_CUSTOMER_NUMBER = "customerNumber"

        // Returns the YouTube video id from a youtu.be or youtube.com link, otherwise null
        private fun String.extractVideoId(): String? {
            val uri = Uri.parse(this)
            return when {
                uri.host == "youtu.be" -> {
                    uri.path?.removePrefix("/")
                }

                uri.host?.endsWith("youtube.com") == true -> {
                    uri.getQueryParameter("v")
                }

                else -> {
                    // Also reached when the string has no host, as with a relative or malformed
                    // link.
                    null
                }
            }
        }
    }
}
