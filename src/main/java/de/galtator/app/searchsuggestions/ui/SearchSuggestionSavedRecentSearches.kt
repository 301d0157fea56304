/*
 * Renders a scrollable column with up to two sections, recent searches and then saved searches,
 * taken from the lists in SearchUiState. A section, with its gray heading and thin divider, is
 * drawn only when its list is non-empty, so an empty state leaves just the background column. Taps
 * on rows in both sections go up through onSelection as a SearchTypeSavedSearch. Only
 * recent-search rows also pass deletions up through onDelete, handing back the row's own item.
 */
package de.galtator.app.searchsuggestions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.searchsuggestions.domain.SearchSuggestionRecentSearch
import de.galtator.app.searchsuggestions.domain.SearchTypeSavedSearch
import de.galtator.app.searchsuggestions.viewmodels.SearchUiState
import de.galtator.core.ui.theme.textAppearanceSubheadline

/**
 * The function keeps no list of its own, so a deleted entry disappears only after the caller
 * updates state.recentSearches and this recomposes.
 */
@Composable
fun SearchSuggestionSavedRecentSearches(
    state: SearchUiState,
    onSelection: (SearchTypeSavedSearch) -> Unit,
    onDelete: (SearchSuggestionRecentSearch) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Both sections share one scroll state, so a long recent list pushes the saved section further
    // down instead of each section scrolling separately.
    Column(modifier = modifier
        .background(color = MaterialTheme.colorScheme.background)
        .verticalScroll(rememberScrollState())
    ){
        // ----- Recent searches -----
        if(state.recentSearches.isNotEmpty()) {

            Text(
                text = stringResource(id = R.string.search_suggestion_section_recent),
                modifier = Modifier.padding(16.dp, 4.dp, 16.dp, 4.dp),
                color = Color.Gray,
                style = textAppearanceSubheadline
            )

            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color.Black.copy(alpha = 0.3f)
            )

            // The 16dp bottom padding separates the last recent row from the saved-search heading
            // that may follow.
            Column(
                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 16.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows are drawn in the order of state.recentSearches.
                state.recentSearches.forEach {
                    // Selection wraps the item's search value in SearchTypeSavedSearch, while
                    // delete passes the whole item so the caller knows which entry to remove.
                    SearchSuggestionRecentSearchListItem(
                        search = it,
                        onSelection = {
                            onSelection(SearchTypeSavedSearch(it.search))
                        },
                        onDelete = {
                            onDelete(it)
                        }
                    )
                }
            }
        }

        // ----- Saved searches -----
        if(state.savedSearches.isNotEmpty()) {

            Text(
                text = stringResource(id = R.string.search_suggestion_section_saved),
                modifier = Modifier.padding(16.dp, 4.dp, 16.dp, 4.dp),
                color = Color.Gray,
                style = textAppearanceSubheadline
            )

            HorizontalDivider(
                thickness = 0.5.dp,
                color = Color.Black.copy(alpha = 0.3f)
            )

            // Only this column applies imePadding, which adds bottom space while the keyboard is
            // shown.
            Column(
                modifier = Modifier
                    .imePadding()
                    .padding(0.dp, 0.dp, 0.dp, 16.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                state.savedSearches.forEach {
                    // No delete callback is passed here, so saved entries can only be selected
                    // from this list.
                    SearchSuggestionSavedSearchListItem(
                        search = it,
                        onSelection = {
                            onSelection(SearchTypeSavedSearch(it.search))
                        }
                    )
                }
            }
        }
    }
}
