/*
 * A parcelable search with its filter, sorting, result count, last-update time and optional agent
 * hash, identified by the md5() of the sorting's hash string followed by the filter's, which
 * toDbUserSearch uses as the storage key.
 */
package de.galtator.app.search.model

import android.os.Parcelable
import de.galtator.api.model.search.DbSearch
import de.galtator.app.search.filter.model.SearchFilter
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserSearch(val searchFilter: SearchFilter = SearchFilter(), val searchSorting: SearchSorting = SearchSorting(), var results: Int = 0,
                      var lastUpdate: Long = 0, var searchAgentHash: String? = null) : Parcelable {

    // Identifies the search by its sorting and filter
    val hashString: String
        get() = (searchSorting.getHashString() + searchFilter.getHashString()).md5()

    /**
     * Equal sorting and filter give the same key; searchAgentHash is not carried over.
     */
    fun toDbUserSearch(): DbSearch {
        return DbSearch(hashString, searchFilter.toDbSearchFilter(), searchSorting.toDbSearchSorting(), results, lastUpdate)
    }

}
