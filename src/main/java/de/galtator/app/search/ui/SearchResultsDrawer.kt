/*
 * Renders the search results drawer, picking the filter screen or the sort screen from the
 * DrawerScreen value and drawing nothing for None. All data arrives as parameters and every change
 * leaves through callbacks, so the caller owns the filter, the sorting and whether the drawer is
 * open. One FilterScreenNavigationState is shared by the back handler and FilterScreen, so the
 * back key sees the sub-screen the filter UI has navigated to. Everything is wrapped in AppTheme.
 */
package de.galtator.app.search.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.galtator.app.search.filter.FilterScreen
import de.galtator.app.search.filter.filterscreens.FilterScreenNavigationState
import de.galtator.app.search.filter.filterscreens.FilterScreenType
import de.galtator.app.search.filter.filterscreens.rememberFilterScreenNavigationState
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterStateHolder
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.search.model.SearchSorting
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import de.galtator.core.ui.theme.AppTheme

/**
 * Callers may pass their own filterScreenNavigationState to read or drive the filter sub-screen
 * from outside; otherwise the default from rememberFilterScreenNavigationState is used.
 */
@Composable
internal fun SearchResultsDrawer(
    drawerScreen: DrawerScreen,
    searchFilter: SearchFilter,
    searchSorting: SearchSorting,
    activeFilter: Map<String, ActiveFilter>,
    searchFilterUiState: SearchFilterStateHolder,
    onUpdateSorting: (sortType: SortingType, sortDirection: SortingDirection) -> Unit,
    onUpdateFilter: (String, Any?, String, UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
    onDrawerCloseClicked: () -> Unit,
    onResetFiltersClick: (FilterScreenType) -> Unit,
    onResetPropertyFiltersClick: (List<String>) -> Unit,
    filterKeyProvider: (FilterScreenType) -> Set<String>,
    onLocateUserRequest: () -> Unit,
    onTriggerSearch: () -> Unit,
    maxListingCount: Int?,
    modifier: Modifier = Modifier,
    filterScreenNavigationState: FilterScreenNavigationState = rememberFilterScreenNavigationState(),
    viewModel: SearchFilterViewModel,
) {
    AppTheme {
        // Back closes the drawer on the overview screen, otherwise it returns to the overview.
        BackHandler(enabled = drawerScreen != DrawerScreen.None, onBack = remember(filterScreenNavigationState, onDrawerCloseClicked) {
            {
                // The handler is enabled only while drawerScreen is not None, so with no drawer
                // the back press goes to other handlers; the lambda is remembered per navigation
                // state and close callback, so a new one is built only when either changes.
                if (filterScreenNavigationState.currentScreen == FilterScreenType.Overview) {
                    onDrawerCloseClicked()
                } else {
                    // One back press from a filter sub-screen leaves the drawer open and only
                    // resets the navigation state.
                    filterScreenNavigationState.reset()
                }
            }
        })

        when(drawerScreen) {
            // FilterScreen gets the same navigation state object the back handler checks.
            DrawerScreen.Filter -> FilterScreen(
                filter = searchFilter,
                activeFilters = activeFilter,
                searchFilterUiState = searchFilterUiState,
                onUpdateFilter = onUpdateFilter,
                onDrawerCloseClicked = onDrawerCloseClicked,
                onResetFiltersClick = onResetFiltersClick,
                onResetPropertyFiltersClick = onResetPropertyFiltersClick,
                filterKeyProvider = filterKeyProvider,
                onLocateUserRequest = onLocateUserRequest,
                onTriggerSearch = onTriggerSearch,
                maxListingCount = maxListingCount,
                modifier = modifier,
                navigationState = filterScreenNavigationState,
                viewModel = viewModel
            )

            // The sort screen takes only the sorting, its update callback, the close callback and
            // the modifier.
            DrawerScreen.Sort -> SortScreen(
                currentSorting = searchSorting,
                onUpdateSorting = onUpdateSorting,
                onDrawerCloseClicked = onDrawerCloseClicked,
                modifier = modifier
            )
            // None adds no content inside the theme.
            DrawerScreen.None -> {}
        }
    }
}
