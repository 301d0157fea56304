/*
 * Draws the search suggestion screen from a SearchSuggestionViewModel by collecting its results,
 * filter bar items and UI state, then choosing one of three layouts by the display state. For
 * search results it shows a filter bar and a lazy list with a header, a divider and suggestion
 * rows for each result group. Saved searches are handed to another composable, and no results
 * leaves an empty spacer. The view keeps no state of its own: filter changes, selections and
 * deletions go back to the view model, and the new state flows back in through these collections.
 */
package de.galtator.app.searchsuggestions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.galtator.app.R
import de.galtator.app.searchsuggestions.domain.SearchTypeSuggestion
import de.galtator.app.searchsuggestions.ui.ButtonBar
import de.galtator.app.searchsuggestions.ui.SearchSuggestionListItem
import de.galtator.app.searchsuggestions.ui.SearchSuggestionSavedRecentSearches
import de.galtator.app.searchsuggestions.viewmodels.SearchDisplayState
import de.galtator.app.searchsuggestions.viewmodels.SearchSuggestionViewModel
import de.galtator.app.searchsuggestions.viewmodels.SearchUiState
import de.galtator.core.ui.theme.textAppearanceSubheadline

@Composable
fun SearchSuggestionView(
    viewModel: SearchSuggestionViewModel,
) {
    // This and the next collection pause while the lifecycle is below STARTED, so results and
    // filter items stop updating in the background.
    val searchResults by viewModel.searchResults.collectAsStateWithLifecycle()
    val filterBarItems by viewModel.filterBarItems.collectAsStateWithLifecycle()
    // collectAsState is not tied to the lifecycle and keeps collecting for as long as the
    // composable stays in composition.
    val uiState: SearchUiState by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            // The bar insets are marked as consumed so that children don't pad for them again
            .consumeWindowInsets(
                with(LocalDensity.current) {
                    // The bottom value adds three amounts. For example, a 24 dp navigation bar
                    // inset, a layout_small of 8 dp and a 24 dp NavigationBarDefaults bottom inset
                    // give 56 dp. The top value adds the system bar top inset to the navigation
                    // bar top inset.
                    PaddingValues(
                        bottom = WindowInsets.navigationBars.getBottom(this).toDp()
                                + dimensionResource(R.dimen.layout_small)
                                + NavigationBarDefaults.windowInsets.getBottom(this).toDp(),
                        top = WindowInsets.systemBars.getTop(this).toDp() + WindowInsets.navigationBars.getTop(this).toDp()
                    )
                }
            )
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each of the three display states has its own branch, and the flows above decide which
        // one is shown.
        when (uiState.displayState) {
            SearchDisplayState.NoResults -> {
                // The spacer fills the column, so the screen shows only the background colour.
                Spacer(modifier = Modifier.fillMaxSize())
            }
            SearchDisplayState.SearchResults -> {
                // A selection is sent to onSelectedFilterChange. The highlighted button only
                // changes once uiState.selectedFilter comes back changed.
                ButtonBar(
                    items = filterBarItems,
                    tintColor = colorResource(R.color.blue_light),
                    selectedItem = uiState.selectedFilter,
                    onSelectionChange = { viewModel.onSelectedFilterChange(it) },
                    modifier = Modifier
                        .padding(
                            vertical = dimensionResource(R.dimen.layout_small)
                        )
                )
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.scrim.copy(alpha = 0.3f)
                )
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                ) {
                    // Each group is keyed by its type id, and these keys must be unique. If two
                    // groups share a type id, LazyColumn throws.
                    items(count = searchResults.size, key = { searchResults[it].type.id }) {
                        val item = searchResults[it]
                        // A group with no suggestions still takes a keyed slot, but it draws
                        // nothing, not even its header.
                        if (item.items.isEmpty()) {
                            return@items
                        }
                        Text(
                            stringResource(item.type.stringId),
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.layout_standard),
                                    top = dimensionResource(R.dimen.layout_xs),
                                    end = dimensionResource(R.dimen.layout_standard),
                                    bottom = dimensionResource(R.dimen.layout_xs)
                                ),
                            color = Color.Gray,
                            style = textAppearanceSubheadline
                        )
                        HorizontalDivider(
                            thickness = 0.5.dp,
                            color = Color.Black.copy(alpha = 0.3f)
                        )
                        // All suggestions of a group are composed together inside one lazy item,
                        // so a long group is not split up lazily row by row.
                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(0.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each row highlights the view model's current query text. A chosen
                            // suggestion is wrapped in SearchTypeSuggestion before it reaches
                            // onSelection.
                            item.items.forEach { suggestion ->
                                SearchSuggestionListItem(
                                    searchSuggestion = suggestion,
                                    highlightedText = viewModel.searchQuery.text,
                                    onSelection = {
                                        viewModel.onSelection(SearchTypeSuggestion(it))
                                    }
                                )
                            }
                        }
                    }
                }
            }
            SearchDisplayState.DisplaySavedSearches -> {
                // The whole UI state is passed on. Saved-search selections already arrive as a
                // search type, so they go to onSelection unwrapped.
                SearchSuggestionSavedRecentSearches(
                    state = uiState,
                    onSelection = { searchType -> viewModel.onSelection(searchType) },
                    onDelete = { viewModel.onDelete(it) })
            }
        }
    }
}
