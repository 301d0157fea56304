/*
 * Bundles a list of suggestions with the SearchSuggestionType they belong to.
 */
package de.galtator.app.searchsuggestions.domain

data class SearchSuggestionSection(
    val type: SearchSuggestionType,
    val items: List<ISearchSuggestion>,
)
