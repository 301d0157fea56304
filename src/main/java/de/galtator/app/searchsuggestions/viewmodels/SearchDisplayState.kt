package de.galtator.app.searchsuggestions.viewmodels

/**
 * The layout of the instant search: saved and recent searches for an empty query, otherwise the
 * suggestions or a no-results hint.
 */
enum class SearchDisplayState {
    DisplaySavedSearches,
    SearchResults,
    NoResults,
}
