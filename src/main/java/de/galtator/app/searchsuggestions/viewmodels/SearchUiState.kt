package de.galtator.app.searchsuggestions.viewmodels

import de.galtator.app.searchsuggestions.domain.ISearchSuggestion
import de.galtator.app.searchsuggestions.domain.SearchSuggestionFilterType
import de.galtator.app.searchsuggestions.domain.SearchSuggestionRecentSearch
import de.galtator.app.searchsuggestions.domain.SearchSuggestionSavedSearch

/**
 * What the instant search shows: which layout, the selected filter and the entries of each list.
 */
data class SearchUiState(
    val displayState: SearchDisplayState,
    val selectedFilter: SearchSuggestionFilterType = SearchSuggestionFilterType.All,
    val searchSuggestions: List<ISearchSuggestion> = emptyList(),
    val recentSearches: List<SearchSuggestionRecentSearch> = emptyList(),
    val savedSearches: List<SearchSuggestionSavedSearch> = emptyList(),
)
