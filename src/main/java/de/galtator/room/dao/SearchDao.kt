/*
 * Stores search definitions in Room under a hex search hash, together with their attribute,
 * property and category filter rows, and links them to recent-search, saved-search and
 * last-used-filter tables. The public upserts for recent and saved searches first run
 * upsertSearch, which finds or creates the search id and rewrites every child filter row, and then
 * write the link row with that id. Reads return CompleteSearch results either once or as Flows
 * that emit again when the queried tables change. Writes run inside Room transactions, and a
 * nested transactional call joins its caller's transaction.
 */
package de.galtator.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.api.model.search.DbRecentSearch
import de.galtator.api.model.search.DbSearch
import de.galtator.room.model.search.RoomLastUsedFilter
import de.galtator.room.model.search.RoomRecentSearch
import de.galtator.room.model.search.RoomSavedSearch
import de.galtator.room.model.search.RoomSearch
import de.galtator.room.model.search.RoomSearch.Companion.toRoomSearch
import de.galtator.room.model.search.RoomSearchAttribute
import de.galtator.room.model.search.RoomSearchFilterCategories
import de.galtator.room.model.search.RoomSearchFilterProperty
import de.galtator.room.query.CompleteSearch
import de.galtator.room.query.CompleteSearchFilter.Companion.toCompleteSearchFilter

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SearchDao {

    /**
     * Returns null when no search row has this hash.
     */
    @Transaction
    @Query("SELECT * FROM rooms_search WHERE searchHash = :searchHash")
    abstract suspend fun get(searchHash: ByteArray): CompleteSearch?

    @Transaction
    @Query("SELECT * FROM rooms_recent_search ORDER BY created DESC")
    abstract fun getRecentFlow(): Flow<List<CompleteSearch>>

    /**
     * Newest first by created, the same order as getRecentFlow, but read only once.
     */
    @Transaction
    @Query("SELECT * FROM rooms_recent_search ORDER BY created DESC")
    abstract suspend fun getRecent(): List<CompleteSearch>

    /**
     * Returns null when no saved search carries this agent hash.
     */
    @Transaction
    @Query("SELECT * FROM rooms_saved_search WHERE searchAgentHash = :agentHash")
    abstract suspend fun getByAgent(agentHash: ByteArray): CompleteSearch?

    @Transaction
    @Query("SELECT * FROM rooms_saved_search")
    abstract fun getAllFlow(): Flow<List<CompleteSearch>>

    @Upsert
    protected abstract suspend fun upsertRoomSearch(search: RoomSearch)

    /**
     * The code treats a result of 0 as "no search with this hash yet", and upsertSearch relies on
     * that.
     */
    @Query("SELECT searchId FROM rooms_search WHERE searchHash=:hash")
    protected abstract suspend fun getSearchIdFromHash(hash: ByteArray): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun upsertRecentSearch(recentSearch: RoomRecentSearch)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract suspend fun upsertSavedSearch(savedSearch: RoomSavedSearch)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun upsertProperties(properties: List<RoomSearchFilterProperty>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun upsertAttributes(attributes: List<RoomSearchAttribute>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun upsertCategories(categoryIds: List<RoomSearchFilterCategories>)

    @Query("DELETE FROM rooms_search_property WHERE searchId = :searchId")
    protected abstract suspend fun deleteAllSearchProperties(searchId: Long)

    @Query("DELETE FROM rooms_search_category WHERE searchId = :searchId")
    protected abstract suspend fun deleteAllSearchCategories(searchId: Long)

    @Query("DELETE FROM rooms_search_attribute WHERE searchId = :searchId")
    protected abstract suspend fun deleteAllSearchAttributes(searchId: Long)

    @Query(
        """
    DELETE FROM rooms_search
    WHERE searchHash = :searchHash;
    """
    )
    abstract suspend fun delete(searchHash: ByteArray)

    /**
     * Matches through the search hash. If no search has this hash, nothing is deleted, and the
     * search row itself is never removed here.
     */
    @Query("DELETE FROM rooms_recent_search WHERE searchId IN (SELECT searchId FROM rooms_search WHERE searchHash = :hash)")
    abstract suspend fun deleteRecent(hash: ByteArray)

    @Query("DELETE FROM rooms_saved_search WHERE searchId = :searchId")
    protected abstract suspend fun deleteSavedSearch(searchId: Long)

    @Query("SELECT * FROM rooms_last_used_filter")
    abstract fun getLastUsedFilterFlow(): Flow<List<RoomLastUsedFilter>>

    /**
     * REPLACE overwrites a stored filter whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertLastUsedFilter(filter: RoomLastUsedFilter)

    @Query("DELETE FROM rooms_last_used_filter where id = :id")
    abstract suspend fun deleteLastUsedFilter(id: String)

    @Query("SELECT * FROM rooms_last_used_filter")
    abstract suspend fun getLastUsedFilter(): List<RoomLastUsedFilter>

    @Transaction
    open suspend fun upsertSearch(search: DbSearch): Long {
        // For a stored search this is its existing id. For a new hash it is 0, and toRoomSearch
        // receives that 0.
        var searchId = getSearchIdFromHash(search.searchHash.hexToByteArray())
        upsertRoomSearch(search.toRoomSearch(searchId))

        // a newly inserted search gets its id only after the upsert
        if (searchId == 0L) {
            searchId = getSearchIdFromHash(search.searchHash.hexToByteArray())
        }
        val filter = search.toCompleteSearchFilter(searchId)
        // Each child table is cleared before its insert so that filters removed from the search do
        // not survive. Because the inserts use IGNORE, a duplicate entry in the new list is
        // dropped rather than failing the transaction.
        deleteAllSearchAttributes(searchId)
        upsertAttributes(attributes = filter.attributes)
        deleteAllSearchProperties(searchId)
        upsertProperties(filter.properties)
        // Builds one category row per selected id; for example, ids [3, 7] give two rows for this
        // searchId.
        val categories =
            filter.selectedCategoryIds.map { RoomSearchFilterCategories(0, searchId, it) }
        deleteAllSearchCategories(searchId)
        upsertCategories(categories)
        // Callers use the returned id to link their recent or saved entry.
        return searchId
    }

    @Transaction
    open suspend fun upsertRecentSearch(search: DbRecentSearch) {
        // The nested @Transaction joins this one, so a failure while writing the recent row also
        // rolls back the search and its filters.
        val searchId = upsertSearch(search.search)

        // Stored as epoch milliseconds, which getRecent sorts in descending order. With REPLACE, a
        // row that conflicts with an existing one is replaced along with its new time.
        upsertRecentSearch(RoomRecentSearch(searchId, search.created.toEpochMilliseconds()))
    }

    @Transaction
    open suspend fun upsertSavedSearch(search: DbLocalUserSavedSearch) {
        val searchId = upsertSearch(search.search)
        // A null agent hash is stored as null. A non-null one must be valid hex, or hexToByteArray
        // throws and the transaction rolls back.
        upsertSavedSearch(RoomSavedSearch(searchId, search.searchAgentHash?.hexToByteArray()))
    }
}
