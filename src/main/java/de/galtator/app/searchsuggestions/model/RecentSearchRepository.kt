/*
 * Records, lists and prunes recent searches held by a local data source; reads are flows without
 * null entries, saving suspends the caller, and deletions are launched in the injected scope.
 */
package de.galtator.app.searchsuggestions.model

import de.galtator.api.LocalSearchDataSource
import de.galtator.api.model.search.DbRecentSearch
import de.galtator.app.MachineseekerApplication
import de.galtator.app.search.model.UserSearch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

class RecentSearchRepository(
    private val externalScope: CoroutineScope,
    private val ds: LocalSearchDataSource = MachineseekerApplication.localSearchDataSource,
) {

    fun getAll(limit: Int = -1): Flow<List<DbRecentSearch>> {
        // A limit of zero or less, as with the default, returns all entries; a limit of 3 keeps
        // the first three in emitted order.
        return if (limit > 0) ds.getRecentSearchesFlow().map { it.filterNotNull().take(limit) }
        else ds.getRecentSearchesFlow().map { it.filterNotNull() }
    }

    suspend fun save(search: UserSearch) {
        // The creation time set here is what clear sorts on.
        DbRecentSearch(
            search = search.toDbUserSearch(),
            created = Clock.System.now()
        ).let {
            ds.addRecentSearch(it)
        }
    }

    fun deleteRecentSearch(hash: String) {
        externalScope.launch {
            ds.deleteRecentSearch(hash)
        }
    }

    // Keeps the five newest searches and deletes all older ones.
    fun clear(){
        externalScope.launch { 
            // With seven stored entries, sorting newest first and dropping five deletes the two
            // oldest.
            ds.getRecentSearches().sortedByDescending { it.created }.drop(5).forEach { 
                ds.deleteRecentSearch(it.search.searchHash)
            }
        }
    }

}
