/*
 * Runs paged listing searches against the remote data source and turns each page into a
 * ListingList. Every returned listing is converted to the domain model and added to the listing
 * cache. The main search also writes the total ad count and a timestamp onto the given UserSearch
 * and saves it through the local repository. Any failed remote result collapses into an empty,
 * final list with zero results.
 */
package de.galtator.app.search.repository

import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.search.model.ListingList
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.extensions.NetworkSearch
import de.galtator.network.api.RemoteSearchDataSource

class SearchRepository(
    private val searchDataSource: RemoteSearchDataSource,
    private val localUserSearchRepository: LocalUserSearchRepository,
    private val listingRepository: ListingRepository
) {

    suspend fun getListings(search: UserSearch, currentPage: Int = 1): ListingList {
        val networkSearch = NetworkSearch(
            page = currentPage,
            searchFilter = search.searchFilter,
            searchSorting = search.searchSorting,
        )
        return searchDataSource.search(networkSearch).map {
            val totalAdCount = it.totalAdCount
            // This happens only for the main search; similar-listing searches leave the saved
            // search untouched.
            updateUserSearchRepository(search, totalAdCount)

            val listings = it.listings.map { listing -> listing.asDomainModel() }
            listingRepository.addAllToCache(listings)
            ListingList(
                listings = listings,
                moreToCome = it.page < it.totalPages,
                totalResults = it.totalAdCount
            )
        }.getOrElse {
            ListingList(emptyList(), false, 0)
        }
    }

    suspend fun getSimilarListings(search: UserSearch, currentPage: Int = 1): ListingList {
        val networkSearch = NetworkSearch(
            page = currentPage,
            searchFilter = search.searchFilter,
            searchSorting = search.searchSorting,
        )
        return searchDataSource.searchSimilar(networkSearch).map {
            val listings = it.listings.map { listing -> listing.asDomainModel() }
            listingRepository.addAllToCache(listings)
            ListingList(
                listings = listings,
                moreToCome = it.page < it.totalPages,
                totalResults = it.totalAdCount
            )
        }.getOrElse {
            ListingList(emptyList(), false, 0)
        }
    }

    private suspend fun updateUserSearchRepository(search: UserSearch, resultCount: Int) {
        // Mutates the caller's object in place, so the caller sees the new count and time as well.
        search.apply {
            results = resultCount
            lastUpdate = System.currentTimeMillis()
        }

        localUserSearchRepository.updateSearchResult(search)
    }
}
