/*
 * Composes the app's home screen: a collapsing top bar with an expandable search bar sits above a
 * scrolling column of statistics, category shortcuts, listing galleries, an ad card, a
 * notification-permission card and an optional sponsor card. Nearly every section reads a
 * StateFlow from StartViewModel, and each listing card sends favourite toggles back to that view
 * model. When the user value changes, the home screen refreshes and the register/login bottom
 * sheet may open. Three navigation helpers at the end turn taps into NavController moves to
 * listing detail, a category tab or the sponsor web view.
 */
package de.galtator.app.start.ui

import android.content.pm.PackageManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import de.galtator.app.AppViewModel
import de.galtator.app.MSWebViewFragment
import de.galtator.app.account.LoginRegisterBottomSheet
import de.galtator.app.account.login.LoginFlowManager
import de.galtator.app.fcm.viewmodels.NaggingViewModel
import de.galtator.app.listings.model.Listing
import de.galtator.app.mobileads.LargeCardAd
import de.galtator.app.mobileads.NativeAdViewLoader
import de.galtator.app.searchsuggestions.viewmodels.SearchSuggestionViewModel
import de.galtator.app.start.viewmodels.StartViewModel
import de.galtator.app.start.views.CategoryCard
import de.galtator.app.start.views.HorizontalGallery
import de.galtator.app.start.views.SponsorCard
import de.galtator.app.start.views.StatisticsView
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.app.utils.extensions.changeNavGraphAndNavigate
import de.galtator.common.PushPermissionRequestEventType

import kotlinx.coroutines.flow.collectLatest
import de.galtator.app.R

/**
 * Takes no state of its own beyond UI flags; all content comes from the four view models, and
 * navController is the only way out of the screen. The search flag drives the top bar collapse,
 * the padding animations and query clearing, so those effects all react to the same single value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StartScreen(
    startViewModel: StartViewModel,
    naggingViewModel: NaggingViewModel,
    searchSuggestionViewModel: SearchSuggestionViewModel,
    appViewModel: AppViewModel,
    navController: NavController
) {
    // Its lifecycle is read below so that coming back to the screen can reset the search UI.
    val lifecycleOwner = LocalLifecycleOwner.current

    val scrollState = rememberScrollState()

    // The MutableState holder is kept as well as the delegate so it can be handed to
    // SearchBarContent, which can then open or close the search directly.
    val isSearchExpandedState = remember { mutableStateOf(false) }
    var isSearchExpanded by isSearchExpandedState
    // Because canScroll returns false while search is expanded, scrolling the content then leaves
    // the top bar where the collapse animation put it.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(
        canScroll = { !isSearchExpanded }
    )

    // The holder goes to RegisterLoginCheck, which can therefore switch the login sheet on from
    // inside the coroutine below.
    val showRegisterLoginDialogState = remember { mutableStateOf(false) }
    var showRegisterLoginDialog by showRegisterLoginDialogState

    // currentStateFlow emits on every lifecycle transition, so this state and the effect keyed on
    // it re-run at each change.
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsState()
    // Only RESUMED acts: each return to the screen, for example after backing out of a listing,
    // closes the search so it never reopens expanded. Other states do nothing.
    LaunchedEffect(key1 = lifecycleState) {
        when (lifecycleState) {
            Lifecycle.State.RESUMED -> isSearchExpanded = false
            else -> {}
        }
    }

    // Keyed on Unit, this collector starts once when the screen enters composition and lives until
    // it leaves. collectLatest cancels a run still suspended when a newer user value arrives.
    LaunchedEffect(key1 = Unit, block = {
        appViewModel.userData.collectLatest { user ->
            startViewModel.refresh()
            // RegisterLoginCheck is built and then immediately invoked with the current user,
            // after refresh() has been called for this emission.
            RegisterLoginCheck(startViewModel, appViewModel, showRegisterLoginDialogState)(user)

            // With no user, a true onboarding flag and a true search-card flag each call
            // setUserGaveInput, so it can be called twice in one emission. With a user, only the
            // login/register flag is checked. Each flag is read once, at emission time.
            if (user == null) {
                if (startViewModel.shouldShowOnboardingHomeScreenCard.value) {
                    startViewModel.setUserGaveInput()
                }

                if (startViewModel.shouldShowSearchHomeScreenCard.value) {
                    startViewModel.setUserGaveInput()
                }
            } else {
                if (startViewModel.shouldShowLoginRegisterHomeScreenCard.value) {
                    startViewModel.setUserGaveInput()
                }
            }
        }
    })

    // Collapse the top bar while the search bar is expanded and restore it afterwards
    LaunchedEffect(key1 = isSearchExpanded, block = {
        val targetOffset = if (isSearchExpanded) scrollBehavior.state.heightOffsetLimit else 0f

        animate(
            initialValue = scrollBehavior.state.heightOffset,
            targetValue = targetOffset,
            animationSpec = tween(300),
        ) { value, _ ->
            scrollBehavior.state.heightOffset = value
        }
        scrollBehavior.state.contentOffset = scrollBehavior.state.heightOffsetLimit * 1.02f
    })

    // The two dimensions are the resting paddings. While the search is expanded both animate to 0
    // dp, so the search bar spans the full width and sits flush against the content.
    val padding = dimensionResource(R.dimen.layout_standard)
    val noPadding = 0.dp

    val searchBarHorizontalPadding by animateDpAsState(
        targetValue = if (isSearchExpanded) noPadding else padding,
        label = "searchBarHorizontalPadding",
    )

    val paddingSmall = dimensionResource(R.dimen.layout_small)
    val searchBarBottomPadding by animateDpAsState(
        targetValue = if (isSearchExpanded) noPadding else paddingSmall,
        label = "searchBarBottomPadding",
    )

    // Runs at first composition too, because the key starts false. An empty TextFieldValue is
    // passed on every collapse, so the search always reopens with a blank query and fresh
    // suggestions.
    LaunchedEffect(key1 = isSearchExpanded) {
        if (!isSearchExpanded) {
            searchSuggestionViewModel.onSearchQueryChange(TextFieldValue())
        }
    }

    // The nestedScroll connection is what lets scroll deltas from the inner verticalScroll column
    // move the top bar through enterAlways behaviour.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When expanded, scrolledContainerColor takes the search bar's default container
                // colour so the collapsed bar blends into the search surface; otherwise it is
                // White.
                CenterAlignedTopAppBar(
                    title = {
                        Text(stringResource(R.string.app_name))
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        scrolledContainerColor = if (isSearchExpanded) {
                            SearchBarDefaults.colors().containerColor
                        } else {
                            Color.White
                        }
                    ),
                    scrollBehavior = scrollBehavior,
                )
                // windowInsets are zeroed on every side because the search bar sits below the app
                // bar, which already handles the status bar; the default insets would add a second
                // gap.
                SearchBar(
                    inputField = {
                        SearchBarContent(searchSuggestionViewModel, isSearchExpandedState)()
                    },
                    expanded = isSearchExpanded,
                    onExpandedChange = { isSearchExpanded = it },
                    modifier = Modifier
                        .padding(horizontal = searchBarHorizontalPadding)
                        .padding(
                            start = noPadding,
                            top = noPadding,
                            end = noPadding,
                            bottom = searchBarBottomPadding,
                        ),
                    windowInsets = WindowInsets(
                        left = noPadding,
                        top = noPadding,
                        right = noPadding,
                        bottom = noPadding,
                    )
                ) {
                    // The with/invoke form calls the composable lambda returned by
                    // SearchSuggestionContent, inside the expanded search bar's content scope.
                    with(SearchSuggestionContent(searchSuggestionViewModel)) { invoke() }
                }
            }
        },
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.navigationBars),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This scroll state feeds nested scroll events up to the Scaffold's scrollBehavior.
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Collected once here and read by every listing gallery below, so a favourite
                // change updates the heart on all cards for that listing id at once.
                val bookmarkedIds by startViewModel.bookmarkedIds.collectAsStateWithLifecycle()
                val statistics by startViewModel.statistics.collectAsState()
                StatisticsView(statistics)

                // A tap on a category is first reported through trackCategoryClicked and then
                // navigates with the same id.
                CategorySelection(
                    startViewModel,
                    { categoryId ->
                        startViewModel.trackCategoryClicked(categoryId)
                        navigateToCategory(navController, categoryId)
                    },
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.layout_small))
                )

                val suggestionsForYou by startViewModel.suggestionsForYou.collectAsStateWithLifecycle()
                val suggestedListings = suggestionsForYou
                val suggestedListingsTitle = stringResource(R.string.suggested_for_you)

                // The third argument is the loading placeholder. This gallery passes no itemKey,
                // while the galleries below key items by listing id.
                HorizontalGallery(
                    title = suggestedListingsTitle,
                    content = suggestedListings,
                    { CircularProgressIndicator() },
                )
                { listing ->
                    NewListingCard(
                        listing = listing,
                        onClick = { navigateToListing(navController, listing) },
                        modifier = Modifier.width(dimensionResource(R.dimen.listing_card_vertical_width)),
                        isFavorite = listing.id in bookmarkedIds,
                        favoriteCallback = { isFavorite ->
                            if (isFavorite) {
                                // favoriteCallback receives the new toggle state: true adds the
                                // listing to favourites, false removes it. The heart itself comes
                                // only from bookmarkedIds, so it changes only once the view model
                                // updates that flow.
                                startViewModel.addFavorite(listing)
                            } else {
                                startViewModel.removeFavorite(listing)
                            }
                        }
                    )
                }

                // Recently viewed listings get the same card, navigation and favourite handling as
                // the suggestions gallery.
                val recentlyViewedListings by startViewModel.recentlyViewedListings.collectAsStateWithLifecycle()
                val recentlyViewedListingsTitle = stringResource(R.string.last_seen)
                HorizontalGallery(
                    title = recentlyViewedListingsTitle,
                    content = recentlyViewedListings,
                    { CircularProgressIndicator() },
                    itemKey = { it.id },
                )
                { listing ->
                    NewListingCard(
                        listing = listing,
                        onClick = { navigateToListing(navController, listing) },
                        modifier = Modifier.width(dimensionResource(R.dimen.listing_card_vertical_width)),
                        isFavorite = listing.id in bookmarkedIds,
                        favoriteCallback = { isFavorite ->
                            if (isFavorite) {
                                startViewModel.addFavorite(listing)
                            } else {
                                startViewModel.removeFavorite(listing)
                            }
                        }
                    )
                }

                // The watchlist gallery shows startViewModel.bookmarks, the same source whose ids
                // decide isFavorite, so removing a favourite here also removes it from this list
                // when the flow updates.
                val watchlistListings by startViewModel.bookmarks.collectAsStateWithLifecycle()
                val watchlistListingsTitle = stringResource(R.string.last_watchlist)
                HorizontalGallery(
                    title = watchlistListingsTitle,
                    content = watchlistListings,
                    { CircularProgressIndicator() },
                    itemKey = { it.id },
                )
                { listing ->
                    NewListingCard(
                        listing = listing,
                        onClick = { navigateToListing(navController, listing) },
                        modifier = Modifier.width(dimensionResource(R.dimen.listing_card_vertical_width)),
                        isFavorite = listing.id in bookmarkedIds,
                        favoriteCallback = { isFavorite ->
                            if (isFavorite) {
                                startViewModel.addFavorite(listing)
                            } else {
                                startViewModel.removeFavorite(listing)
                            }
                        }
                    )
                }

                // Tapping a category card in this gallery navigates straight to it with its id.
                val categories by startViewModel.categories.collectAsState()
                val categoriesTitle = stringResource(R.string.kategorien_top)

                HorizontalGallery(
                    title = categoriesTitle,
                    content = categories,
                    { CircularProgressIndicator() },
                    itemKey = { it.id },
                )
                { category ->
                    CategoryCard(
                        category = category,
                        onClick = { navigateToCategory(navController, category.id) },
                    )
                }

                // The second argument is an empty lambda; when an ad loads, the content lambda
                // shows it as a LargeCardAd at least 150 dp tall with standard side padding.
                NativeAdViewLoader(
                    adUnitId = "ca-app-pub-0000000000000000/0000000000",
                    {},
                ) { nativeAdFeedItem ->
                    LargeCardAd(
                        modifier = Modifier
                            .heightIn(min = 150.dp)
                            .padding(horizontal = dimensionResource(R.dimen.layout_standard))
                            .padding(top = dimensionResource(R.dimen.layout_small)),
                        ad = nativeAdFeedItem,
                    )
                }

                // New listings use collectAsState rather than the lifecycle-aware collector, so
                // this flow is still collected while the screen is below STARTED.
                val newListings by startViewModel.newListings.collectAsState()
                val newListingsTitle = stringResource(R.string.new_listings)
                HorizontalGallery(
                    title = newListingsTitle,
                    content = newListings,
                    { CircularProgressIndicator() },
                    itemKey = { it.id },
                )
                { listing ->
                    NewListingCard(
                        listing = listing,
                        onClick = { navigateToListing(navController, listing) },
                        modifier = Modifier
                            .width(dimensionResource(R.dimen.listing_card_vertical_width)),
                        isFavorite = listing.id in bookmarkedIds,
                        favoriteCallback = { isFavorite ->
                            if (isFavorite) {
                                startViewModel.addFavorite(listing)
                            } else {
                                startViewModel.removeFavorite(listing)
                            }
                        }
                    )
                }

                // Despite its name, this holds true when notification permission is already
                // granted. remember has no key, so the check runs once per entry into composition,
                // and a grant made while the screen stays composed is not picked up.
                val showPermissionCard by remember {
                    mutableStateOf(naggingViewModel.permissionRepository.checkNotificationPermission() == PackageManager.PERMISSION_GRANTED)
                }

                // The card shows only when the nagging flag is true and permission was not granted
                // at that check. AnimatedVisibility animates it in and out when either input
                // changes.
                AnimatedVisibility(
                    visible = naggingViewModel.shouldShowPermissionHomeScreenCard.collectAsState().value && !showPermissionCard
                ) {
                    // Tapping the card calls onDiscardPushClicked tagged HOME_SCREEN_CARD; the
                    // view model's response decides whether the flag above turns false and hides
                    // the card.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .padding(dimensionResource(R.dimen.layout_standard)),
                        colors = CardDefaults.cardColors().copy(
                            containerColor = colorResource(R.color.holo_red_light)
                        ),
                        onClick = {
                            naggingViewModel.onDiscardPushClicked(PushPermissionRequestEventType.HOME_SCREEN_CARD)
                        }
                    ) {
                        Text(
                            text = "Benachrichtig-\nungen aktivieren",
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }

                // The sponsor card is shown only for a non-null info. info is a delegated
                // property, so Kotlin cannot smart-cast it after the null check; hence the !!
                // reads, including the one inside onClick.
                val info by startViewModel.info.collectAsState()
                if (info != null) {
                    SponsorCard(
                        onClick = {
                            navigateToSponsor(navController, info!!.sponsorsLink)
                        },
                        images = info!!.sponsorsImages,
                        brandName = info!!.brandName,
                        modifier = Modifier
                            .padding(dimensionResource(R.dimen.layout_standard))
                            .padding(
                                top = dimensionResource(R.dimen.layout_small),
                                bottom = dimensionResource(R.dimen.layout_large)
                            )
                    )
                }
            }
        }
    }

    // The sheet is composed only while the flag is true. Both a finished login and a dismissal set
    // it back to false, which removes the sheet from composition.
    if (showRegisterLoginDialog) {
        // After login the user goes to profile completion only when shouldCompleteProfile is set,
        // carrying registrationUserData under "registration_user_data". The dialog flag is cleared
        // either way.
        LoginFlowManager(
            onLoggedIn = {
                if (it.shouldCompleteProfile) {
                    navController.navigateSave(
                        R.id.fragment_complete_registration,
                        bundleOf("registration_user_data" to it.registrationUserData)
                    )
                }
                showRegisterLoginDialog = false
            }
        ) { loginViewModel ->
            LoginRegisterBottomSheet(
                onDismissRequest = { showRegisterLoginDialog = false },
                loginViewModel = loginViewModel
            )

            // Runs once each time the sheet enters composition: the showing is recorded first,
            // then the start data is refreshed.
            LaunchedEffect(key1 = Unit) {
                registerLoginShownOnStart(startViewModel)
                startViewModel.refresh()
            }
        }
    }
}

/**
 * Opens the listing detail for the tapped listing, passing only its id under the
 * "fragment_listing_detail_listing_id" key. It is internal, so other files in the module can reuse
 * it.
 */
internal fun navigateToListing(navController: NavController, listing: Listing) {
    navController.navigateSave(
        R.id.action_home_fragment_to_listing_detail,
        bundleOf(
            "fragment_listing_detail_listing_id" to listing.id,
        ),
        true
    )
}

/**
 * Moves to the categories tab rather than a destination in the home graph, passing the category id
 * under "CategoryFragment_Category". The two ids go to changeNavGraphAndNavigate, which performs
 * the switch.
 */
internal fun navigateToCategory(navController: NavController, categoryId: Long) {
    navController.changeNavGraphAndNavigate(
        R.id.deep_linking_categories_tab,
        R.id.categories_tab,
        bundleOf(
            "CategoryFragment_Category" to categoryId,
        )
    )
}

/**
 * Opens the sponsor link from StartViewModel.info in the in-app web view, passing it under
 * MSWebViewFragment.urlArgument.
 */
private fun navigateToSponsor(navController: NavController, sponsor: String) {
    navController.navigateSave(
        R.id.action_home_fragment_to_sponsors_web_view,
        bundleOf(
            MSWebViewFragment.urlArgument to sponsor,
        )
    )
}
