/*
 * Stores, updates, deletes and looks up saved searches through LocalSearchDataSource, keyed by
 * UserSearch.hashString. Most calls suspend in the caller's coroutine, but deleteSearch launches
 * in externalScope and returns at once.
 */
package de.galtator.app.search.repository

import de.galtator.api.LocalSearchDataSource
import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.app.MachineseekerApplication
import de.galtator.app.search.model.UserSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LocalUserSearchRepository(val externalScope: CoroutineScope,
                                private val ds: LocalSearchDataSource = MachineseekerApplication.localSearchDataSource) {

    /**
     * The agent hash is passed separately because toDbUserSearch drops UserSearch.searchAgentHash.
     */
    suspend fun saveSearch(userSearch: UserSearch, agentHash: String? = null){
        val search = userSearch.toDbUserSearch()
        ds.saveSearch(DbLocalUserSavedSearch(search, agentHash))
    }

    suspend fun updateSearchResult(userSearch: UserSearch){
        ds.updateSearch(userSearch.toDbUserSearch())
    }

    /**
     * Returns before the delete runs.
     */
    fun deleteSearch(userSearch: UserSearch) {
        externalScope.launch {
            ds.deleteSearch(userSearch.hashString)
        }
    }

    fun getAll(): Flow<List<DbLocalUserSavedSearch>> {
        // Null entries from the data source are dropped before subscribers see the list.
        return ds.getSavedSearchesFlow().map { it.filterNotNull() }
    }

    /**
     * Null means either no search with this hash or a search without an agent hash.
     */
    suspend fun getUserAgentHash(hash: String): String? {
        return ds.getSavedSearch(hash)?.searchAgentHash
    }

    suspend fun getSearchWithSearchAgent(searchAgentHash: String): DbLocalUserSavedSearch? {
        return ds.getSavedSearchByAgent(searchAgentHash)
    }

    suspend fun isSearchSaved(hash: String): Boolean {
        return ds.getSavedSearch(hash) != null
    }


}
