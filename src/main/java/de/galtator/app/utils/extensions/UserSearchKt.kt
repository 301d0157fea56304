package de.galtator.app.utils.extensions

import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.api.model.search.DbRecentSearch
import de.galtator.api.model.search.DbSearch
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.SearchSorting
import de.galtator.app.search.model.UserSearch

/**
 * The inverse of UserSearch.toDbUserSearch; the stored hash is not needed, UserSearch derives it.
 */
fun DbSearch.toUserSearch() = UserSearch(
    searchFilter = SearchFilter(searchFilter),
    searchSorting = SearchSorting(searchSorting.type, searchSorting.direction),
    results = results,
    lastUpdate = lastUpdate,
)

/** A saved search keeps the hash of its search agent, if it has one. */
fun DbLocalUserSavedSearch.toUserSearch() = search.toUserSearch().copy(searchAgentHash = searchAgentHash)

fun DbRecentSearch.toUserSearch() = search.toUserSearch()
