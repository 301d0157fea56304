/*
 * Runs one page of a saved search against the API and writes the result count and fetch time back
 * to the stored search. The search arrives as a Parcelable in the extras Bundle. Without it, the
 * call throws before any request is made.
 */
package de.galtator.app.search.repository

import android.os.Bundle
import de.galtator.app.api.MachineseekerApi
import de.galtator.app.listings.model.Listing
import de.galtator.app.search.model.UserSearch
import de.galtator.app.search.network.NetworkSearch

class NetworkSearchListingRepository (
    private val api: MachineseekerApi,
    private val localUserSearchRepository: LocalUserSearchRepository
    ) : ListingListRepository {

    companion object {
        val USER_SEARCH_EXTRA = "USER_SEARCH_EXTRA"
    }

    override suspend fun getListingList(
        currentPage: Int,
        extras: Bundle?
    ): Pair<List<Listing>, Boolean> {
        // A null Bundle and a missing entry both end in MissingBundleException.
        val userSearch: UserSearch = extras?.getParcelable(USER_SEARCH_EXTRA)
            ?: throw MissingBundleException()

        val networkSearch = NetworkSearch(
            page = currentPage,
            filter = userSearch.searchFilter,
            sorting = userSearch.searchSorting
        )

        val response = api.search(networkSearch)
        // The stored count is the total across all pages, not the size of this page.
        userSearch.results = response.totalAdCount
        userSearch.lastUpdate = System.currentTimeMillis()
        localUserSearchRepository.updateSearchResult(userSearch)
        // The second value tells whether more pages follow
        return Pair(response.listings.map { it.asDomainModel() }, response.page < response.totalPages)
    }

    class MissingBundleException : Throwable()
}
