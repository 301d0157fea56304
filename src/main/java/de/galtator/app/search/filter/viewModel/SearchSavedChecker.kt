package de.galtator.app.search.filter.viewModel

import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.app.search.model.UserSearch

// Checks if the given search exists in a list of saved searches
class SearchSavedChecker {
    suspend operator fun invoke(
        search: UserSearch,
        searchesSaved: List<DbLocalUserSavedSearch>
    ): Boolean {
        // Compares hashes only, not whole objects; an empty list always returns false.
        return searchesSaved.find { it.search.searchHash == search.hashString } != null
    }
}
