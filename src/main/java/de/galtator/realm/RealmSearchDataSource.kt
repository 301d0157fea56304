/*
 * Persists saved searches, recent searches and last-used filters in Realm behind
 * LocalSearchDataSource, mapping stored Realm objects to Db models on reads and wrapping Db models
 * in Realm classes on writes. Suspend reads and all writes switch to the injected dispatcher with
 * withContext. The Flow getters return Realm change streams that are not moved onto that
 * dispatcher. Each of those streams emits the full, freshly mapped list whenever its type changes,
 * not a diff. Writes use copyToRealm with UpdatePolicy.ALL, so an object whose primary key already
 * exists overwrites the stored one instead of being added again.
 */
package de.galtator.realm

import de.galtator.api.LocalSearchDataSource
import de.galtator.api.model.search.DbLastUsedFilter
import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.api.model.search.DbRecentSearch
import de.galtator.api.model.search.DbSearch
import de.galtator.realm.model.search.DatabaseLastUsedFilter
import de.galtator.realm.model.search.RealmLocalUserSavedSearch
import de.galtator.realm.model.search.RealmRecentSearch
import de.galtator.realm.model.search.RealmSearch
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RealmSearchDataSource(
    private val realm: Realm,
    private val dispatcher: CoroutineDispatcher
) : LocalSearchDataSource {

    /**
     * Only the first object whose searchHash equals the argument exactly is mapped; with no match
     * the result is null.
     */
    override suspend fun getSavedSearch(searchHash: String): DbLocalUserSavedSearch? {
        return withContext(dispatcher) {
            realm.query<RealmLocalUserSavedSearch>(
                "searchHash = $0",
                searchHash
            ).first().find()?.toDbLocalUserSavedSearch()
        }
    }

    /**
     * Same lookup as getSavedSearch but keyed on searchAgentHash, so a saved search can be found
     * from its agent hash alone.
     */
    override suspend fun getSavedSearchByAgent(agentHash: String): DbLocalUserSavedSearch? {
        return withContext(dispatcher) {
            realm.query<RealmLocalUserSavedSearch>(
                "searchAgentHash = $0",
                agentHash
            ).first().find()?.toDbLocalUserSavedSearch()
        }
    }

    /**
     * TRUEPREDICATE matches every object, so each emission carries all saved searches in the order
     * Realm returns them.
     */
    override fun getSavedSearchesFlow(): Flow<List<DbLocalUserSavedSearch>> {
        return realm.query<RealmLocalUserSavedSearch>(
            "TRUEPREDICATE"
        ).asFlow().map { resultsChanges ->
            resultsChanges.list.map { it.toDbLocalUserSavedSearch() }
        }
    }

    override suspend fun saveSearch(savedSearch: DbLocalUserSavedSearch) {
        withContext(dispatcher) {
            realm.write {
                copyToRealm(
                    RealmLocalUserSavedSearch().apply {
                        search = RealmSearch(savedSearch.search)
                        // The stored searchHash is copied from the nested search so that it
                        // matches the field that getSavedSearch, updateSearch and deleteSearch
                        // query on.
                        searchHash = savedSearch.search.searchHash
                        searchAgentHash = savedSearch.searchAgentHash
                    },
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }

    /**
     * Replaces only the nested search of the first saved search with the same hash, leaving its
     * searchAgentHash as it was; when nothing matches, the write commits without changes.
     */
    override suspend fun updateSearch(search: DbSearch) {
        withContext(dispatcher) {
            realm.write {
                query<RealmLocalUserSavedSearch>(
                    "searchHash = $0",
                    search.searchHash
                ).first().find()?.let {
                    it.search = RealmSearch(search)
                    copyToRealm(
                        it,
                        updatePolicy = UpdatePolicy.ALL
                    )
                }
            }
        }
    }

    /**
     * Deletes every saved search with that hash, not just the first; with no match nothing is
     * removed.
     */
    override suspend fun deleteSearch(searchHash: String) {
        withContext(dispatcher) {
            realm.write {
                delete(
                    query<RealmLocalUserSavedSearch>(
                        "searchHash = $0",
                        searchHash
                    )
                )
            }
        }
    }

    /**
     * A one-time snapshot of all recent searches, unlike getRecentSearchesFlow, which keeps
     * emitting after each change.
     */
    override suspend fun getRecentSearches(): List<DbRecentSearch> {
        return withContext(dispatcher) {
            realm.query<RealmRecentSearch>(
                "TRUEPREDICATE"
            ).find().map { it.toDbRecentSearch() }
        }
    }

    override fun getRecentSearchesFlow(): Flow<List<DbRecentSearch>> {
        return realm.query<RealmRecentSearch>(
            "TRUEPREDICATE"
        ).asFlow().map { resultsChanges ->
            resultsChanges.list.map { it.toDbRecentSearch() }
        }
    }

    override suspend fun addRecentSearch(recentSearch: DbRecentSearch) {
        withContext(dispatcher) {
            realm.write {
                copyToRealm(
                    RealmRecentSearch(recentSearch),
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }

    /**
     * Loads all recent searches and compares hashes in Kotlin rather than in the query, then
     * deletes only the first match. Entries with a null search never match, because String?.equals
     * returns false for a null receiver and a non-null argument.
     */
    override suspend fun deleteRecentSearch(hash: String) {
        withContext(dispatcher) {
            realm.write {
                // The hash is compared case-insensitively
                query<RealmRecentSearch>("TRUEPREDICATE")
                    .find()
                    .find {it.search?.searchHash.equals(hash, ignoreCase = true)}
                    ?.let {
                        delete(
                            it
                        )
                    }
            }
        }
    }

    override suspend fun getLastUsedFilters(): List<DbLastUsedFilter> {
        return withContext(dispatcher) {
            realm.query<DatabaseLastUsedFilter>(
                "TRUEPREDICATE"
            ).find().map { it.toDbLastUsedFilter() }
        }
    }

    override fun getLastUsedFiltersFlow(): Flow<List<DbLastUsedFilter>> {
        return realm.query<DatabaseLastUsedFilter>(
            "TRUEPREDICATE"
        ).asFlow().map { resultsChanges ->
            resultsChanges.list.map { it.toDbLastUsedFilter() }
        }
    }

    /**
     * Removes every last-used filter whose id equals the argument exactly.
     */
    override suspend fun deleteLastUsedFilter(id: String) {
        withContext(dispatcher) {
            realm.write {
                delete(
                    query<DatabaseLastUsedFilter>(
                        "id = $0",
                        id
                    )
                )
            }
        }
    }

    /**
     * Serves as both insert and update, because UpdatePolicy.ALL replaces a stored filter that has
     * the same primary key.
     */
    override suspend fun addOrUpdateLastUsedFilter(filter: DbLastUsedFilter) {
        withContext(dispatcher) {
            realm.write {
                copyToRealm(
                    DatabaseLastUsedFilter(filter),
                    updatePolicy = UpdatePolicy.ALL
                )
            }
        }
    }
}
