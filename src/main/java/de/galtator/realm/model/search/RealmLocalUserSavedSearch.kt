/*
 * Persists a saved search in Realm under its searchHash primary key and converts it to a
 * DbLocalUserSavedSearch holding the converted search and searchAgentHash.
 */
package de.galtator.realm.model.search

import de.galtator.api.model.search.DbLocalUserSavedSearch

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PersistedName
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmLocalUserSavedSearch : RealmObject {
    @PersistedName("_search")
    var search: RealmSearch? = RealmSearch()
    @PrimaryKey
    var searchHash: String? = null
    var searchAgentHash: String? = null

    /**
     * Throws NullPointerException if search was set to null; searchHash is not carried over.
     */
    fun toDbLocalUserSavedSearch(): DbLocalUserSavedSearch {
        return DbLocalUserSavedSearch(
            search!!.toDbSearch(),
            searchAgentHash
        )
    }
}
