/*
 * Stores recent searches in Realm and reads them back newest first. save suspends the caller until
 * its write ends, while the two delete methods launch on the injected scope and return before the
 * delete runs.
 */
package de.galtator.app.searchsuggestions.model

import de.galtator.app.App
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RealmRecentSearchRepository(
    private val externalScope: CoroutineScope,
    private val realm: Realm = App.realm!!,
) {

    /**
     * A limit of zero or below, including the default -1, returns every entry.
     */
    fun getAll(limit: Int = -1): RealmResults<RealmRecentSearch> {
        return realm
            .query(RealmRecentSearch::class, "TRUEPREDICATE")
            .sort("created", Sort.DESCENDING)
            .let {
                if (limit > 0) it.limit(limit) else it
            }
            .find()
    }

    suspend fun save(realmRecentSearch: RealmRecentSearch) {
        val search = realmRecentSearch.search
        realm.write {
            // The id comes from the search's hashString, and the upsert then replaces any stored
            // entry with the same id instead of adding a second one.
            realmRecentSearch._id = search.hashString
            copyToRealm(realmRecentSearch, UpdatePolicy.ALL)
        }
    }

    fun deleteRecentSearch(hash: String) {
        externalScope.launch {
            realm.write {
                delete(query(RealmRecentSearch::class, "_id = $0", hash).find())
            }
        }
    }

    fun clear() {
        externalScope.launch {
            val countRecentSearches = realm.query(RealmRecentSearch::class, "TRUEPREDICATE").find().size
            // With 8 entries the 3 with the oldest created values are deleted; with 5 or fewer
            // nothing happens.
            if (countRecentSearches > 5) { // keep 5
                realm.write {
                    delete(
                        query(RealmRecentSearch::class, "TRUEPREDICATE")
                            .sort("created", Sort.ASCENDING) // delete older entries
                            .limit(countRecentSearches - 5)
                            .find()
                    )
                }
            }
        }
    }
}
