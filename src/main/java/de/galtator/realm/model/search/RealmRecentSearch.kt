/*
 * Stores one search the user ran, with its creation time and keyed by _id. It converts to and from
 * DbRecentSearch through the embedded RealmSearch.
 */
package de.galtator.realm.model.search

import de.galtator.api.model.search.DbRecentSearch
import de.galtator.app.utils.extensions.toInstant
import de.galtator.app.utils.extensions.toRealmInstant
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * A search the user ran, with when it was run.
 */
open class RealmRecentSearch() : RealmObject {
    @PrimaryKey
    var _id: Long = 0L
    var search: RealmSearch? = RealmSearch()
    var created: RealmInstant = RealmInstant.now()

    constructor(recentSearch: DbRecentSearch) : this() {
        _id = recentSearch.id
        search = RealmSearch(recentSearch.search)
        created = recentSearch.created.toRealmInstant()
    }

    /**
     * A null search reads back as a default RealmSearch, so the conversion never fails on it.
     */
    fun toDbRecentSearch(): DbRecentSearch =
        DbRecentSearch(_id, (search ?: RealmSearch()).toDbSearch(), created.toInstant())
}
