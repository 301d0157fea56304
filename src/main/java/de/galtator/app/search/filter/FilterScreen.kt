/*
 * Renders a filter drawer that shows one sub-screen at a time, chosen by
 * navigationState.currentScreen, with an optional top bar above it and a search button laid over
 * the bottom of a Box. Filter values come in through filter, activeFilters and
 * searchFilterUiState. Some sub-screens report changes back through onUpdateFilter; others receive
 * the shared SearchFilterViewModel instead. Local UI state is two remembered flags: one for the
 * bottom button's visibility and one for the error dialog. The two private helpers at the end
 * build the button's count label and the top bar title.
 */
package de.galtator.app.search.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.FilterScreenNavigationState
import de.galtator.app.search.filter.filterscreens.rememberFilterScreenNavigationState
import de.galtator.app.search.filter.filterscreens.FilterScreenType
import de.galtator.app.search.filter.filterscreens.category.Category
import de.galtator.app.search.filter.filterscreens.condition.Condition
import de.galtator.app.search.filter.filterscreens.country.Country
import de.galtator.app.search.filter.filterscreens.detail.Detail
import de.galtator.app.search.filter.filterscreens.lastusedfilter.LastUsedFilter
import de.galtator.app.search.filter.filterscreens.location.Location
import de.galtator.app.search.filter.filterscreens.manufacturerandemodel.ManufacturerAndModel
import de.galtator.app.search.filter.filterscreens.overview.Overview
import de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture.PriceFilter
import de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture.YearOfManufactureFilter
import de.galtator.app.search.filter.filterscreens.properties.Properties
import de.galtator.app.search.filter.filterscreens.properties.PropertyFilterSharedViewModel
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterStateHolder
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * Draws the top bar, the current sub-screen, the result button and the error dialog from the given
 * state, and passes user actions to the callbacks. filterKeyProvider returns the key prefixes that
 * belong to a screen and is used only for the overview counts. maxListingCount is used in the
 * button label only when the result count exceeds 100,000. Navigation happens through
 * navigationState.navigateTo, both here and inside the sub-screens that receive it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterScreen(
    filter: SearchFilter,
    activeFilters: Map<String, ActiveFilter>,
    searchFilterUiState: SearchFilterStateHolder, // Holds UI-Specific State
    onUpdateFilter: (String, Any?, String, UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
    onDrawerCloseClicked: () -> Unit,
    onResetFiltersClick: (FilterScreenType) -> Unit,
    onResetPropertyFiltersClick: (List<String>) -> Unit,
    filterKeyProvider: (FilterScreenType) -> Set<String>,
    onLocateUserRequest: () -> Unit,
    onTriggerSearch: () -> Unit,
    maxListingCount: Int?,
    modifier: Modifier = Modifier,
    navigationState: FilterScreenNavigationState = rememberFilterScreenNavigationState(),
    viewModel: SearchFilterViewModel,
) {
    // This flag is remembered without a key, so it keeps its value when currentScreen changes. A
    // false value set by the Location screen would therefore persist unless something sets it back
    // to true.
    var showResultButton by remember { mutableStateOf(true) }
    val hasError = searchFilterUiState.error != null
    // The initial value is read only when this state is first created. An error that arrives in a
    // later composition does not open the dialog by itself.
    var showErrorDialog by remember { mutableStateOf(hasError) }
    // The view model is resolved from the nearest ViewModelStoreOwner, and the same instance is
    // handed to Properties below.
    val propertyFilterViewModel = viewModel<PropertyFilterSharedViewModel>(factory = PropertyFilterSharedViewModel.Factory)

    // Reset the shared property filter state
    LaunchedEffect(true) {
        // The key never changes, so this runs once each time FilterScreen enters composition, not
        // on every sub-screen switch.
        propertyFilterViewModel.resetProperty()
    }

    // A Box is used so the Button aligned to BottomCenter is drawn on top of the column instead of
    // below it.
    Box(
        modifier = modifier.background(color = MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // No top bar is drawn for Properties. That screen receives navigationState and its own
            // back callback instead.
            if (navigationState.currentScreen != FilterScreenType.Properties) {
                // The with block lets currentScreen and navigateTo be used unqualified inside the
                // bar's slots.
                with(navigationState) {
                    CenterAlignedTopAppBar(
                        title = {
                            Text(
                                text = stringResource(id = currentScreen.getScreenTitle()),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        },
                        navigationIcon = {
                            if (currentScreen == FilterScreenType.Overview) {
                                // On the overview, the navigation icon closes the whole drawer. On
                                // every other screen, the back arrow first sets showResultButton
                                // to true and then returns to the overview, which undoes a hide
                                // made on the Location screen.
                                IconButton(
                                    onClick = onDrawerCloseClicked,
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Close,
                                        contentDescription = null, // decorative
                                        tint = MaterialTheme.colorScheme.onPrimary
                                    )
                                }
                            } else {
                                // Back button to overview
                                IconButton(
                                    onClick = {
                                        showResultButton = true
                                        navigateTo(FilterScreenType.Overview)
                                    },
                                ) {
                                    Icon(
                                        Icons.AutoMirrored.Default.ArrowBack,
                                        contentDescription = null, // decorative
                                        tint = MaterialTheme.colorScheme.onPrimary
                                    )
                                }
                            }
                        },
                        actions = {
                            if (currentScreen != FilterScreenType.LastUsedFilter) {
                                // Reset filters
                                IconButton(
                                    onClick = { onResetFiltersClick(currentScreen) },
                                ) {
                                    // The reset icon is shown on every screen with a top bar
                                    // except LastUsedFilter. It passes currentScreen, so the
                                    // caller decides which filters belong to that screen.
                                    Icon(
                                        imageVector = Icons.Default.Delete,
                                        contentDescription = null, // decorative
                                        tint = MaterialTheme.colorScheme.onPrimary
                                    )
                                }
                            }
                        },
                        windowInsets = WindowInsets(top = 0.dp),
                    )
                }
            }

            // These plain reads of filter are passed as arguments to the sub-screens below.
            val priceFrom = filter.priceFrom
            val priceTo = filter.priceTo
            val manufacturedFrom = filter.manufacturedFrom
            val manufacturedTo = filter.manufacturedTo
            val withPrice = filter.withPrice
            val distance = filter.distance
            val location = filter.location
            val manufacturers = filter.manufacturers
            val modelFilter = filter.modelFilter
            val models = filter.models

            // These are filter definitions held in the UI state, as opposed to the user's active
            // selections in activeFilters.
            val listingTypeFilters = searchFilterUiState.listingTypeFilters
            val listingDetailFilters = searchFilterUiState.listingDetailFilters
            val propertyFilters = searchFilterUiState.propertyFilters

            // This keeps an active filter when its key starts with the key of any listing detail
            // or type definition. For example, an active key "typeA.x" matches a definition keyed
            // "typeA". The concatenated list is rebuilt for each active value, and the result is
            // used only by Detail.
            val listingFilters = activeFilters
                .filterValues { activeFilter ->
                    (listingDetailFilters + listingTypeFilters).any { filter ->
                        activeFilter.key.startsWith(filter.key)
                    }
                }

            // Property filters are recognised only by the literal "properties" prefix. A key such
            // as "properties.color" qualifies, while "priceFrom" does not.
            val activePropertyFilters = activeFilters.filterValues {
                it.key.startsWith("properties")
            }

            // Binding the subject to a local val allows the smart cast in the ManufacturerAndModel
            // branch, which reads page.
            when (val currentScreen = navigationState.currentScreen) {
                FilterScreenType.Overview -> {
                    // This effect lives inside the Overview branch, so it is disposed when another
                    // screen is shown. It runs again each time navigation returns to the overview.
                    LaunchedEffect(true) {
                        viewModel.clearExpandedFilter()
                    }
                    // For each screen the overview asks about, the count is the number of active
                    // filters whose key starts with any prefix from filterKeyProvider(screen). For
                    // example, the prefixes {"price"} with active keys priceFrom, priceTo and
                    // location give 2.
                    Overview(
                        onNavigate = navigationState::navigateTo,
                        filterCount = { screen: FilterScreenType ->
                            activeFilters.filterValues { activeFilter ->
                                val filterScreenTypeKeys = filterKeyProvider(screen)
                                // The any call makes each active filter count at most once, even
                                // when several prefixes match it. filterKeyProvider is called
                                // again for every active filter.
                                filterScreenTypeKeys.any { activeFilter.key.startsWith(it) }
                            }.size
                        },
                    )
                }
                FilterScreenType.LastUsedFilter -> {
                    // LastUsedFilter, Category, Country and Condition receive only the shared view
                    // model, not values or callbacks from this function.
                    LastUsedFilter(viewModel = viewModel)
                }
                FilterScreenType.Category -> {
                    Category(viewModel = viewModel)
                }
                FilterScreenType.Price -> {
                    // The price screen gets the current bounds and the withPrice flag, and sends
                    // changes through onUpdateFilter. Its start padding is layout_xs, while the
                    // other padded screens use layout_standard.
                    PriceFilter(
                        priceFrom = priceFrom,
                        priceTo = priceTo,
                        withPrice = withPrice,
                        onSetFilter = onUpdateFilter,
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.layout_xs),
                            top = dimensionResource(R.dimen.layout_standard),
                            end = dimensionResource(R.dimen.layout_standard)
                        )
                    )
                }
                FilterScreenType.YearOfManufacture -> {
                    // The year screen receives filter.manufacturedFrom and filter.manufacturedTo
                    // and reports changes through the same onUpdateFilter callback.
                    YearOfManufactureFilter(
                        yearFrom = manufacturedFrom,
                        yearTo = manufacturedTo,
                        onSetFilter = onUpdateFilter,
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.layout_standard),
                            top = dimensionResource(R.dimen.layout_standard),
                            end = dimensionResource(R.dimen.layout_standard)
                        )
                    )
                }
                FilterScreenType.Location -> {
                    val locationLoading = searchFilterUiState.locationLoading
                    // The loading flag comes from the UI state, and location requests go straight
                    // to onLocateUserRequest. setResultButtonVisibility is the only path in this
                    // function, besides the back arrow, that writes showResultButton.
                    Location(
                        radius = distance,
                        lng = location,
                        loading = locationLoading,
                        onSetFilter = onUpdateFilter,
                        onLocateUserRequest = onLocateUserRequest,
                        modifier = Modifier.fillMaxSize(),
                        setResultButtonVisibility = { visible ->
                            showResultButton = visible
                        }
                    )
                }
                FilterScreenType.Country -> {
                    Country(viewModel = viewModel)
                }
                is FilterScreenType.ManufacturerAndModel -> {
                    // The page is mapped to a pager index: Manufacturer is 0 and Model is 1.
                    // Because the when must be exhaustive, adding a page value fails to compile
                    // until it is mapped here.
                    val initialPage = when (currentScreen.page) {
                        FilterScreenType.ManufacturerAndModel.Page.Manufacturer -> 0
                        FilterScreenType.ManufacturerAndModel.Page.Model -> 1
                    }
                    // rememberPagerState applies initialPage only when the state is first created.
                    // The fixed pageCount of 2 matches the two indices mapped above.
                    ManufacturerAndModel(
                        selectedManufacturers = manufacturers,
                        modelFilter = modelFilter,
                        selectedModels = models,
                        viewModel = viewModel,
                        pagerState = rememberPagerState(
                            initialPage = initialPage,
                            pageCount = { 2 } // Manufacturer/Model
                        ),
                    )
                }
                FilterScreenType.Condition -> {
                    Condition(model = viewModel)
                }
                // Detail receives both definition lists and the matching subset computed earlier
                // as its selection, and toggles go through onUpdateFilter.
                FilterScreenType.Detail -> Detail(
                    listingTypeFilters = listingTypeFilters,
                    listingDetailFilters = listingDetailFilters,
                    selectedDetails = listingFilters,
                    onToggle = onUpdateFilter,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.layout_standard),
                        top = dimensionResource(R.dimen.layout_standard)
                    )
                )
                FilterScreenType.Properties -> {
                    // Properties receives only the filters with the "properties" prefix. Its back
                    // callback returns to the overview without touching showResultButton, unlike
                    // the top bar arrow.
                    Properties(
                        filters = propertyFilters,
                        activeFilter = activePropertyFilters,
                        navigationState = navigationState,
                        propertyFilterViewModel = propertyFilterViewModel,
                        onNavigationBack = {
                            navigationState.navigateTo(FilterScreenType.Overview)
                        },
                        onSetFilter = onUpdateFilter,
                        onResetPropertyFiltersClick = onResetPropertyFiltersClick
                    )
                }
            }
        }

        // Bottom button that triggers the search
        if (showResultButton) {
            // With a result count of 1,234, the label is filterbutton_result_count filled with the
            // localized "1,234". Without a count, it falls back to the plain filterbutton_result
            // text.
            val buttonText =
                searchFilterUiState.resultCount?.let { resultCount ->
                    stringResource(
                        R.string.filterbutton_result_count,
                        getResultCountString(resultCount, maxListingCount)
                    )
                } ?: stringResource(R.string.filterbutton_result)

            // The with block brings colorScheme into scope for the button colours and the text
            // colour below.
            with(MaterialTheme) {
                // While searchFilterUiState.loading is true, the button is disabled, so
                // onTriggerSearch cannot fire during a load.
                Button(
                    onClick = onTriggerSearch,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(R.dimen.layout_standard),
                            end = dimensionResource(R.dimen.layout_standard),
                            bottom = dimensionResource(R.dimen.layout_standard)
                        )
                        .height(dimensionResource(R.dimen.button_height)),
                    enabled = !searchFilterUiState.loading,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorScheme.secondary,
                        contentColor = colorScheme.onSecondary
                    )
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The spinner replaces the label for as long as loading stays true.
                        if (searchFilterUiState.loading) {
                            CircularProgressIndicator(
                                modifier = Modifier.width(28.dp),
                                color = Color.White
                            )
                        } else {
                            Text(
                                modifier = Modifier.padding(
                                    dimensionResource(R.dimen.layout_xs)
                                ),
                                text = buttonText,
                                color = colorScheme.onSecondary,
                                style = textButtonAppearance
                            )
                        }
                    }
                }
            }
        }
    }

    // Dismissing the dialog and pressing the confirm button do the same thing: hide the dialog and
    // close the drawer through onDrawerCloseClicked.
    if (showErrorDialog) {
        AlertDialog(
            onDismissRequest = {
                showErrorDialog = false
                onDrawerCloseClicked()
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showErrorDialog = false
                        onDrawerCloseClicked()
                    }
                ) {
                    Text(text = "OK")
                }
            },
            title = { Text(text = "Fehler") },
            text = {
                if (searchFilterUiState.error == null) {
                    // This branch is reached when the dialog is open but the error has since
                    // become null, because the dialog flag is not tied to the current error.
                    Text(
                        text = stringResource(R.string.error_general_message),
                        style = textAppearanceBody
                    )
                } else {
                    Text(
                        text = searchFilterUiState.error,
                        style = textButtonAppearance
                    )
                }
            }
        )
    }
}

/**
 * A count above 100,000 is replaced by maxListingCount when that value is known. For example,
 * 250,000 with a max of 120,000 shows "120,000"; 250,000 with a null max shows "250,000"; and
 * exactly 100,000 shows the count itself. A null count gives an empty string through orEmpty,
 * although the only caller passes a non-null value.
 */
private fun getResultCountString(
    resultCount: Int?,
    maxListingCount: Int?
): String {
    return resultCount?.let { count ->
        if (count > 100_000 && maxListingCount != null) {
            maxListingCount.formatAsLocalizedNumber()
        } else {
            count.formatAsLocalizedNumber()
        }
    }.orEmpty()
}

/**
 * Each screen type maps to a string resource id. The `is` check gives every ManufacturerAndModel
 * page the same title. Because the when is used as an expression, it must stay exhaustive, so a
 * new screen type needs a branch here. The Properties entry is never used by FilterScreen, since
 * that screen has no top bar.
 */
private fun FilterScreenType.getScreenTitle() : Int {
    return when(this) {
        FilterScreenType.Overview -> R.string.filter_screen_title_overview
        FilterScreenType.LastUsedFilter -> R.string.filter_screen_title_last_used_filters
        FilterScreenType.Category -> R.string.filter_screen_title_category
        FilterScreenType.Price -> R.string.preis
        FilterScreenType.YearOfManufacture -> R.string.baujahr
        FilterScreenType.Location -> R.string.filter_screen_title_location
        FilterScreenType.Country -> R.string.filter_screen_title_country
        is FilterScreenType.ManufacturerAndModel -> R.string.filter_screen_title_manufacturer_and_model
        FilterScreenType.Properties -> R.string.result_filter_machine_details_and_equpiment
        FilterScreenType.Condition -> R.string.filter_screen_title_condition
        FilterScreenType.Detail -> R.string.filter_screen_title_detail
    }
}
