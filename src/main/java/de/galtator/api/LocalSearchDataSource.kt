/*
 * Declares local storage for search state: one update operation for a search, last used filters
 * keyed by a string id, recent searches keyed by hash, and saved searches looked up by search hash
 * or agent hash. Each group has a flow whose lists are typed with nullable elements. The one-shot
 * reads of filters and recent searches return non-null lists.
 */
package de.galtator.api

import de.galtator.api.model.search.DbLastUsedFilter
import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.api.model.search.DbRecentSearch
import de.galtator.api.model.search.DbSearch
import kotlinx.coroutines.flow.Flow

interface LocalSearchDataSource {

	suspend fun updateSearch(search: DbSearch)

	suspend fun getLastUsedFilters(): List<DbLastUsedFilter>
	fun getLastUsedFiltersFlow(): Flow<List<DbLastUsedFilter?>>
	suspend fun addOrUpdateLastUsedFilter(filter: DbLastUsedFilter)
	suspend fun deleteLastUsedFilter(id: String)

	suspend fun getRecentSearches(): List<DbRecentSearch>
	fun getRecentSearchesFlow(): Flow<List<DbRecentSearch?>>
	suspend fun addRecentSearch(recentSearch: DbRecentSearch)
	suspend fun deleteRecentSearch(hash: String)

	suspend fun getSavedSearch(searchHash: String): DbLocalUserSavedSearch?
	suspend fun getSavedSearchByAgent(agentHash: String): DbLocalUserSavedSearch?
	fun getSavedSearchesFlow(): Flow<List<DbLocalUserSavedSearch?>>
	suspend fun saveSearch(savedSearch: DbLocalUserSavedSearch)
	suspend fun deleteSearch(searchHash: String)
}
