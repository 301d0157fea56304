/*
 * Builds the text input of a Material 3 search bar tied to SearchSuggestionViewModel: the shown
 * text is read from the view model's searchQuery, each edit is sent back to it, and submitting
 * passes the query on as a selection. Expansion lives in a MutableState shared with the caller, so
 * the surrounding search bar and this field read and write the same flag.
 */
package de.galtator.app.start.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import de.galtator.app.searchsuggestions.domain.SearchTypeQuery
import de.galtator.app.searchsuggestions.viewmodels.SearchSuggestionViewModel

class SearchBarContent(
    private val searchSuggestionViewModel: SearchSuggestionViewModel,
    private val isSearchExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        SearchBarDefaults.InputField(
            query = searchSuggestionViewModel.searchQuery.text,
            onQueryChange = {
                searchSuggestionViewModel.onSearchQueryChange(
                    TextFieldValue(it)
                )
            },
            onSearch = { query ->
                searchSuggestionViewModel.onSelection(
                    SearchTypeQuery(
                        query
                    )
                )
            },
            expanded = isSearchExpanded.value,
            onExpandedChange = { isSearchExpanded.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Search") },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        )
    }
}
