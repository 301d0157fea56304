/*
 * Adapts a SearchDao to the LocalSearchDataSource interface for saved searches, recent searches
 * and last-used filters. Each suspend method runs its DAO call inside withContext on the injected
 * coroutine context, while the Flow methods map DAO rows to the api model types and drop
 * consecutive equal lists. Hash arguments arrive as hex strings and are decoded to byte arrays
 * before lookup, so a malformed hex string fails with an exception from hexToByteArray before the
 * DAO is reached.
 */
package de.galtator.room

import de.galtator.api.LocalSearchDataSource
import de.galtator.api.model.search.DbLastUsedFilter
import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.api.model.search.DbRecentSearch
import de.galtator.api.model.search.DbSearch
import de.galtator.room.dao.SearchDao
import de.galtator.room.model.search.RoomLastUsedFilter.Companion.toDbLastUsedFilter
import de.galtator.room.model.search.RoomLastUsedFilter.Companion.toRoomLastUsedFilter
import de.galtator.room.query.CompleteSearch.Companion.toDbLocalUserSavedSearch
import de.galtator.room.query.CompleteSearch.Companion.toDbRecentSearch
import kotlin.coroutines.CoroutineContext
import kotlin.text.hexToByteArray
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The context is supplied by the caller and no dispatcher is chosen here, so the thread the
 * suspend DAO calls run on depends entirely on it.
 */
class RoomSearchDataSource(
    private val dao: SearchDao,
    private val context: CoroutineContext
) : LocalSearchDataSource {

    override suspend fun getSavedSearch(searchHash: String): DbLocalUserSavedSearch? = withContext(context) {
        dao.get(searchHash.hexToByteArray())?.toDbLocalUserSavedSearch()
    }

    override suspend fun getSavedSearchByAgent(agentHash: String): DbLocalUserSavedSearch? = withContext(context) {
        dao.getByAgent(agentHash.hexToByteArray())?.toDbLocalUserSavedSearch()
    }

    override fun getSavedSearchesFlow(): Flow<List<DbLocalUserSavedSearch>> = dao
        .getAllFlow()
        .map {
            // mapNotNull drops any row whose conversion yields null, so the emitted list can be
            // shorter than the one the DAO produced.
            it.mapNotNull { s -> s.toDbLocalUserSavedSearch() }
        }
        .distinctUntilChanged()

    override suspend fun saveSearch(savedSearch: DbLocalUserSavedSearch) = withContext(context) {
        dao.upsertSavedSearch(savedSearch)
    }

    override suspend fun updateSearch(search: DbSearch): Unit = withContext(context) {
        dao.upsertSearch(search)
    }

    override suspend fun deleteSearch(searchHash: String) = withContext(context) {
        dao.delete(searchHash.hexToByteArray())
        // The explicit Unit makes the lambda, and so the method, return Unit instead of whatever
        // dao.delete returns.
        Unit
    }

    override suspend fun getRecentSearches(): List<DbRecentSearch> = withContext(context) {
        dao.getRecent().map { it.toDbRecentSearch() }
    }

    override fun getRecentSearchesFlow(): Flow<List<DbRecentSearch>> =
        dao.getRecentFlow().map { it.map { s -> s.toDbRecentSearch() } }.distinctUntilChanged()

    override suspend fun addRecentSearch(recentSearch: DbRecentSearch) = withContext(context) {
        dao.upsertRecentSearch(recentSearch)
    }

    override suspend fun deleteRecentSearch(hash: String) = withContext(context) {
        dao.deleteRecent(hash.hexToByteArray())
    }

    override suspend fun getLastUsedFilters(): List<DbLastUsedFilter> = withContext(context) {
        dao.getLastUsedFilter().map { it.toDbLastUsedFilter() }
    }

    override fun getLastUsedFiltersFlow(): Flow<List<DbLastUsedFilter>> =
        dao.getLastUsedFilterFlow().map { l -> l.map { it.toDbLastUsedFilter() } }.distinctUntilChanged()

    override suspend fun deleteLastUsedFilter(id: String) = withContext(context) {
        dao.deleteLastUsedFilter(id)
    }

    override suspend fun addOrUpdateLastUsedFilter(filter: DbLastUsedFilter) = withContext(context) {
        // Unlike saved and recent searches, filters are converted to the Room model before the
        // upsert.
        dao.upsertLastUsedFilter(filter.toRoomLastUsedFilter())
    }
}
