/*
 * Holds the home screen's state. Most lists are exposed as LoadingContent flows that start as
 * Loading and become Done: categories, newest listings, bookmarks, recently viewed listings and
 * suggestions from the latest retargeting push. Categories and new listings are pushed into
 * private MutableStateFlows by suspend loaders, and a failed request there becomes an empty Done
 * list. The other lists map repository flows and share them in viewModelScope while subscribed.
 * Creating the ViewModel starts the home data load and prunes old inquiry records. It also decides
 * once per instance whether to prompt for login or registration, using the time of the last prompt
 * stored in preferences.
 */
package de.galtator.app.start.viewmodels

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.firebase.analytics.FirebaseAnalytics
import de.galtator.app.App
import de.galtator.app.AppConstants
import de.galtator.app.FlavourConstants
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.account.notifications.NotificationRepository
import de.galtator.app.categories.Category
import de.galtator.app.categories.Category.Companion.toDomainModel
import de.galtator.app.categories.CategoryHelper
import de.galtator.app.common.LoadingContent
import de.galtator.app.favorites.bookmarks.BookmarkUseCase
import de.galtator.app.listings.model.BookmarkedListingRepository
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.app.listings.model.ListingInquirySentRepository
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.listings.model.RecentlyViewedListingRepository
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.start.InfoRepository
import de.galtator.app.start.domain.Info
import de.galtator.app.tracking.TrackingRepository
import de.galtator.app.utils.parseQueryParams
import de.galtator.network.api.RemoteGeneralDataSource
import de.galtator.network.api.RemoteMessagingDataSource
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class StartViewModel(
    private val generalDataSource: RemoteGeneralDataSource,
    private val messagingDataSource: RemoteMessagingDataSource,
    private val appUserDataStore: AppUserDataStore,
    private val bookmarkedListingRepository: BookmarkedListingRepository,
    private val listingRepository: ListingRepository,
    private val recentlyViewedListingRepository: RecentlyViewedListingRepository,
    private val notificationRepository: NotificationRepository,
    private val infoRepository: InfoRepository,
    private val inquirySendRepository: ListingInquirySentRepository,
    private val analytics: FirebaseAnalytics,
    private val preferencesDataStore: AppPreferencesDataStore,
    private val bookmarkUseCase: BookmarkUseCase,
) : ViewModel() {

    /**
     * Count passed to getLatestListings when loading the newest listings.
     */
    private val maxNumberDisplayedNewListings = 10
    val info: StateFlow<Info> = infoRepository.info

    // Showcase listings referenced by the "url" of the latest retargeting push
    val suggestionsForYou: StateFlow<LoadingContent<List<Listing>>> =
        notificationRepository.latestRetargetingPush
            .map { notifications ->
                val url =
                    notifications.firstOrNull()?.data?.get("url")
                        ?: return@map LoadingContent.Done(listOf<Listing>())
                // A malformed url is caught by runCatching, so it yields an empty Done list rather
                // than an error, just like a missing url, access-token or message-id.
                val params = runCatching { URL(url).parseQueryParams() }.getOrNull()
                    ?: return@map LoadingContent.Done(listOf<Listing>())
                val token =
                    params["access-token"]
                        ?: return@map LoadingContent.Done(listOf<Listing>())
                val messageId =
                    params["message-id"]
                        ?: return@map LoadingContent.Done(listOf<Listing>())
                // A failed showcase request or a null listings field also ends in an empty list.
                // flowOn moves this mapping, including the network call, onto the IO dispatcher,
                // while stateIn starts with Loading.
                LoadingContent.Done(
                    messagingDataSource.retrieveShowcaseListings(messageId, token).getOrNull()?.listings?.map { listing ->
                        listing.asDomainModel()
                    } ?: listOf()
                )
            }.flowOn(Dispatchers.IO).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LoadingContent.Loading)

    /**
     * Every emission is wrapped in Done; there is no error branch here, unlike the category and
     * new-listing loaders.
     */
    val bookmarks = bookmarkedListingRepository.getBookmarks().map {
        LoadingContent.Done(it)
    } .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LoadingContent.Loading)

    /**
     * Ids of the bookmarked listings, for the stars of the home cards.
     */
    val bookmarkedIds: StateFlow<Set<Long>> = bookmarkedListingRepository.getBookmarks()
        .map { listings -> listings.map { it.id }.toSet() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptySet())

    /**
     * Bookmarks a listing from a home card (locally, and on the watch list when logged in).
     */
    fun addFavorite(listing: Listing) {
        // toggleBookmark flips the state, so this guard stops a second tap from removing a listing
        // that is already bookmarked.
        if (listing.id !in bookmarkedIds.value) bookmarkUseCase.toggleBookmark(listing)
    }

    /**
     * Mirror of addFavorite: only toggles when the id is currently in the bookmarked set.
     */
    fun removeFavorite(listing: Listing) {
        if (listing.id in bookmarkedIds.value) bookmarkUseCase.toggleBookmark(listing)
    }

    val recentlyViewedListings = recentlyViewedListingRepository.getRecentlyViewedListings()
        .map {
            // Each recently viewed entry is unwrapped by building a Listing from its listing
            // field.
            LoadingContent.Done(it.map { listing ->
                Listing(
                    listing.listing
                )
            })
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LoadingContent.Loading)

    /**
     * Each card click logs the shared open_listing_details event with the id as a string, then a
     * second event naming which home section was used.
     */
    fun trackSuggestedForYouClicked(listing: Listing) {
        analytics.logEvent("open_listing_details", bundleOf("listing_id" to listing.id.toString()))
        analytics.logEvent("open_suggestion_for_you", null)
    }

    fun trackBookmarkClicked(listing: Listing) {
        analytics.logEvent("open_listing_details", bundleOf("listing_id" to listing.id.toString()))
        analytics.logEvent("open_suggestion_bookmark", null)
    }

    fun trackRecentlyViewedListingClicked(listing: Listing) {
        analytics.logEvent("open_listing_details", bundleOf("listing_id" to listing.id.toString()))
        analytics.logEvent("open_suggestion_seen", null)
    }

    fun trackNewListingClicked(listing: Listing) {
        analytics.logEvent("open_listing_details", bundleOf("listing_id" to listing.id.toString()))
        analytics.logEvent("open_suggestion_newlistings", null)
    }

    /**
     * Category clicks log a single event carrying the category id instead of a listing id.
     */
    fun trackCategoryClicked(categoryId: Long) {
        analytics.logEvent("open_suggestion_category", bundleOf("category_id" to categoryId.toString()))
    }

    val statistics = infoRepository.statistics

    private val _categories: MutableStateFlow<LoadingContent<List<Category>>> =
        MutableStateFlow(LoadingContent.Loading)
    val categories = _categories.asStateFlow()

    private val _newListings: MutableStateFlow<LoadingContent<List<Listing>>> =
        MutableStateFlow(LoadingContent.Loading)
    val newListings = _newListings.asStateFlow()

    /**
     * Holds the whole category tree flattened by CategoryHelper; it stays an empty list if the
     * category request fails.
     */
    private val _allFlattenCategories: MutableStateFlow<List<Category>> =
        MutableStateFlow(listOf())

    val flattenCategories = _allFlattenCategories.asStateFlow()

    /**
     * Cleared the first time shouldAskForRegisterLogin finds a user, after which that method
     * always returns false for this instance.
     */
    private var reconsiderPromptLoginRegister = true

    private suspend fun getTopCategories() {
        // Null entries in the network response are dropped before conversion.
        val result = generalDataSource.categories().map { networkCategories ->
            networkCategories.mapNotNull { networkCategory ->
                networkCategory?.let { it.toDomainModel() }
            }
        }
        result.onSuccess { categories ->
            _allFlattenCategories.emit(CategoryHelper().flattenCategories(categories))
            // Keeps categories that have an image and are not in FILTERED_CATEGORIES, then orders
            // them by listingCount, highest first. The stable sorts reverse ties: counts A5, B9,
            // C9 become B9, C9, A5, then A5, B9, C9, and after reversed C9, B9, A5.
            _categories.emit(
                LoadingContent.Done(
                    categories.filter { category ->
                        category.image != null && !FlavourConstants.FILTERED_CATEGORIES.contains(category.id)
                    }.sortedByDescending { it.listingCount }.sortedBy { it.listingCount }.reversed()
                )
            )
        }
        // On failure the list still moves to Done, with no entries, so the screen leaves its
        // loading state.
        if (result.exceptionOrNull() != null) {
            _categories.emit(LoadingContent.Done(listOf()))
        }
    }

    private suspend fun loadNewListings() {
        // Same pattern as the category loader: success publishes the listings, and failure
        // publishes an empty Done list.
        val result = listingRepository.getLatestListings(maxNumberDisplayedNewListings)
        result.onSuccess { listings ->
            _newListings.emit(LoadingContent.Done(listings))
        }
        if (result.exceptionOrNull() != null) {
            _newListings.emit(LoadingContent.Done(listOf()))
        }
    }

    fun loadDataForHomeScreen() {
        // The steps run one after another in a single coroutine, so new listings start only after
        // the category request finishes, and bookmark sync comes last and only for a logged-in
        // user. Each call launches a new coroutine, so overlapping calls run concurrently.
        viewModelScope.launch {
            getTopCategories()
            loadNewListings()
            if (appUserDataStore.isUserLoggedIn()) {
                bookmarkedListingRepository.syncBookmarksWithRemote()
            }
        }
    }

    /**
     * Loads the home screen data again, for example after the user changed.
     */
    fun refresh() {
        // Reruns the full load, including the category request and the bookmark sync.
        loadDataForHomeScreen()
    }

    // The onboarding, search and login/register cards of the home screen stay until the user gave
    // an input; setUserGaveInput answers all three.
    private val _shouldShowHomeScreenCards = MutableStateFlow(true)
    /**
     * All three card flows are the same underlying flow, so the cards can never differ;
     * setUserGaveInput hides all of them at once.
     */
    val shouldShowOnboardingHomeScreenCard: StateFlow<Boolean> = _shouldShowHomeScreenCards.asStateFlow()
    val shouldShowSearchHomeScreenCard: StateFlow<Boolean> = _shouldShowHomeScreenCards.asStateFlow()
    val shouldShowLoginRegisterHomeScreenCard: StateFlow<Boolean> = _shouldShowHomeScreenCards.asStateFlow()

    fun setUserGaveInput() {
        _shouldShowHomeScreenCards.value = false
    }

    /**
     * Returns true only for a launcher start, when more than ASK_LOGIN_REGISTER_INTERVALL has
     * passed since the last prompt, a user record exists whose token is null or blank, and the
     * once-flag is still set.
     */
    suspend fun shouldAskForRegisterLogin(isLauncherStart: Boolean): Boolean {
        val askAgainAfter = AppConstants.ASK_LOGIN_REGISTER_INTERVALL
        val currentTime = System.currentTimeMillis()
        val lastTimeAsked = preferencesDataStore.lastRegisterLoginPromptShown.first()
        val user = appUserDataStore.appUser.first()

        // The comparison is strict: an elapsed time exactly equal to the interval does not trigger
        // the prompt.
        val elapsed = currentTime - lastTimeAsked
        val shouldAsk = elapsed > askAgainAfter.inWholeMilliseconds

        // If we found a user we want to consider this search as done
        val reconsider = reconsiderPromptLoginRegister
        // The flag is cleared whenever a user is found, even if the method then returns false. For
        // example, a call with isLauncherStart false and a user present disables the prompt for
        // the rest of this instance.
        if(reconsider && user != null) reconsiderPromptLoginRegister = false

        return isLauncherStart && shouldAsk &&
                user != null && user.token.isNullOrBlank() && reconsider
    }

    /**
     * Callers should call this after showing the prompt; until the timestamp is stored, the
     * interval check in shouldAskForRegisterLogin keeps passing.
     */
    fun registerLoginShown() {
        viewModelScope.launch {
            preferencesDataStore.setLastRegisterLoginPromptShown(System.currentTimeMillis())
        }
    }

    /**
     * This block sits after all property initializers, which run in textual order, so the state
     * flows exist before loadDataForHomeScreen emits into them.
     */
    init {
        loadDataForHomeScreen()
        viewModelScope.launch {
            inquirySendRepository.removeOldListingIdInquiriesSent()
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast fails with ClassCastException if the application object is not an App.
                val application = (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App)
                val appUserDataStore = AppUserDataStore(application.applicationContext)
                // One AppUserDataStore and one BookmarkedListingRepository instance are shared
                // between the ViewModel and BookmarkUseCase, so both work on the same bookmark
                // repository.
                val bookmarkedListingRepository = BookmarkedListingRepository(appUserDataStore)
                StartViewModel(
                    MachineseekerApplication.retrofit.generalDataSource(),
                    MachineseekerApplication.retrofit.messagingDataSource(),
                    appUserDataStore,
                    bookmarkedListingRepository,
                    ListingRepository(),
                    RecentlyViewedListingRepository(),
                    NotificationRepository(),
                    MachineseekerApplication.infoRepository,
                    ListingInquirySentRepository(),
                    application.getFirebaseTracker(),
                    MachineseekerApplication.preferencesDataStore,
                    BookmarkUseCase(
                        MachineseekerApplication.retrofit.listingDataSource(),
                        TrackingRepository(applicationContext = application.applicationContext),
                        bookmarkedListingRepository,
                        application.applicationScope,
                        application.getFirebaseTracker(),
                    ),
                )
            }
        }
    }
}
