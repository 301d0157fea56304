/*
 * Groups the search filter, the active filters by key and the recently used filters; every field
 * has a default.
 */
package de.galtator.app.search.filter.model

data class SearchResultsUiStateHolder(
    val searchFilter: SearchFilter = SearchFilter(),
    val activeFilter: Map<String, ActiveFilter> = emptyMap(),
    val lastUsedFilter: List<ActiveFilter> = emptyList()
)
