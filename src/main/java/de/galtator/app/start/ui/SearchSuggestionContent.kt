/*
 * Shows the search suggestion list backed by the given SearchSuggestionViewModel.
 */
package de.galtator.app.start.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.galtator.app.searchsuggestions.SearchSuggestionView
import de.galtator.app.searchsuggestions.viewmodels.SearchSuggestionViewModel

class SearchSuggestionContent(
    private val searchSuggestionViewModel: SearchSuggestionViewModel,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        SearchSuggestionView(
            viewModel = searchSuggestionViewModel
        )
    }
}
