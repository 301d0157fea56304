/*
 * Embeds a search in the object that owns it and converts it to and from DbSearch. The nested
 * filter and sorting are built through their own Realm classes.
 */
package de.galtator.realm.model.search

import de.galtator.api.model.search.DbSearch
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * A search: its filter, sorting, hash, number of results and when they were last counted.
 */
open class RealmSearch() : EmbeddedRealmObject {
    var searchHash: String = ""
    /**
     * Defaults to a fresh object so a new search starts with a filter. toDbSearch still
     * substitutes a default when the field is null, and the sorting below is handled the same way.
     */
    var searchFilter: RealmSearchFilter? = RealmSearchFilter()
    var searchSorting: RealmSearchSorting? = RealmSearchSorting()
    var results: Int = 0
    var lastUpdate: Long = 0L

    constructor(search: DbSearch) : this() {
        searchHash = search.searchHash
        searchFilter = RealmSearchFilter(search.searchFilter)
        searchSorting = RealmSearchSorting(search.searchSorting)
        results = search.results
        lastUpdate = search.lastUpdate
    }

    fun toDbSearch(): DbSearch = DbSearch(
        searchHash = searchHash,
        searchFilter = (searchFilter ?: RealmSearchFilter()).toDbSearchFilter(),
        searchSorting = (searchSorting ?: RealmSearchSorting()).toDbSearchSorting(),
        results = results,
        lastUpdate = lastUpdate,
    )
}
