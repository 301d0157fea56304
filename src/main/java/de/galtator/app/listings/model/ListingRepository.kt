package de.galtator.app.listings.model

import de.galtator.api.LocalListingDataSource
import de.galtator.api.model.listing.DbListing
import de.galtator.app.MachineseekerApplication
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.SearchSorting
import de.galtator.app.utils.LocalCacheDataSource
import de.galtator.app.utils.extensions.NetworkSearch
import de.galtator.common.ListingType
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType
import de.galtator.network.api.RemoteSearchDataSource
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

class ListingRepository(
    private val searchDataSource: RemoteSearchDataSource = MachineseekerApplication.retrofit.searchDataSource(),
    private val listingDataSource: LocalListingDataSource = MachineseekerApplication.localListingDataSource,
    private val listingCache: LocalCacheDataSource<Long, Listing> = MachineseekerApplication.localListingCache
) {

    suspend fun isListingWatchlistId(listingId: Long) = listingDataSource.isBookmarked(listingId)

    suspend fun isListingSeenId(listingId: Long) = listingDataSource.isLastSeen(listingId)

    suspend fun addToCache(listing: Listing) {
        listingCache[listing.id] = listing
    }

    suspend fun addAllToCache(listings: List<Listing>) {
        // If two listings share an id, the later one wins.
        listingCache.addOrUpdateAll(listings.associateBy { it.id })
    }

    suspend fun addOrUpdateListingsInDb(listing: List<Listing>, lastFetch: Long = System.currentTimeMillis()) {
        val list = listing
            // now we cache the entries in the DB
            .map { it.toDbListing().copy(lastFetch = lastFetch) }
        // Every row in one call gets the same lastFetch.
        listingDataSource.addOrUpdateListings(list)
    }

    /**
     * Look for the requested listing. If listing was given recently, return listing from data
     * storage. Otherwise download it from web.
     */
    suspend fun getListing(id: Long, firstLookToken: String? = null): Result<Listing> {
        val listing = listingCache[id] ?: listingDataSource.getListing(id)?.let { Listing(it) }
        // An explicitly passed token takes precedence over the one stored with the local copy.
        val flt = firstLookToken ?: listing?.firstLookToken

        // if we have a non-"null" copy of the listing, there is a listingCache entry and we need not to fetch yet
        // if the listing has been deleted in the mean time, we could try to fetch it again from server
        // otherwise only fetch if it is stale, depending on listing type
        if (listing != null && (listing.visible || listing.firstLookToken != null)) {
            // This is only reached for a copy that is visible or holds a first-look token. Any
            // other copy is always fetched again.
            val fetchFreshIntervall = if (listing.listingType == ListingType.AUCTION) {
                LocalListingDataSource.TIME_FRESH_AUCTIONS
            } else {
                LocalListingDataSource.TIME_FRESH
            }
            // This is the time since the last fetch. For example, a lastFetch 60000 ms ago gives
            // one minute, compared against the freshness window for the listing type.
            val stale = (System.currentTimeMillis() - listing.lastFetch).toDuration(DurationUnit.MILLISECONDS)

            if (stale < fetchFreshIntervall) {
                return Result.success(listing)
            }
        }
        return searchDataSource.getListing(id, flt)
            .map { remote ->
                remote.asDomainModel().also { it.firstLookToken = flt }
            }
            // on failure fall back to the local copy, if there is one
            .recoverCatching {
                // Without a local copy the original failure is rethrown. With one, that copy is
                // returned even if it is stale or not visible.
                listing ?: throw it
            }
            .onSuccess {
                // A local fallback copy is written back to the cache as well.
                addToCache(it)
            }
    }

    suspend fun getSuggestions(id: Long): Result<List<Listing>> {
        // load suggestions based on a listing id
        return searchDataSource.getSuggestions(id)
            .map { it.listings.map { l -> l.asDomainModel() } }
            .onSuccess {
                it.also { addAllToCache(it) }
            }
    }

    /**
     * Load latest listings from server
     */
    suspend fun getLatestListings(count: Int): Result<List<Listing>> {
        // sort by creation date descending
        val sorting = SearchSorting(SortingType.CREATED, SortingDirection.DESCENDING)
        // set page always to one
        val search = NetworkSearch(
            page = 1,
            searchFilter = SearchFilter(
                withImages = true,
            ),
            searchSorting = sorting,
            maxItemsPerPage = 10,
        )
        // The server page holds at most 10 entries, so a count above 10 still yields at most 10. A
        // count of zero or less yields an empty list.
        return searchDataSource.search(search).map { remote ->
            remote.listings.filterIndexed { index, _ -> index < count }.map { it.asDomainModel() }
        }
            .onSuccess {
                it.also { addAllToCache(it) }
            }
    }

    private fun convertListingIdsToString(listings: List<DbListing>): String {
        // For example, ids 5 and 7 give "5,7".
        return listings.map { it.id }.joinToString(",")
    }

    suspend fun housekeeping() {
        listingDataSource.removeStaleListings()

        // Fetch current status, but only once
        val listingTimeoutStale = System.currentTimeMillis() - LocalListingDataSource.TIME_FRESH.inWholeMilliseconds
        val listingTimeoutStaleAuctions = System.currentTimeMillis() - LocalListingDataSource.TIME_FRESH_AUCTIONS.inWholeMilliseconds

        val watchlist = listingDataSource.getBookmarks().orEmpty().map { it.listing }
        val lastseen = listingDataSource.getLastSeen().orEmpty().map { it.listing }

        // A listing that is both bookmarked and last seen is refreshed only once.
        val staleListings = (watchlist + lastseen).distinctBy { it.id }.filter {
            // deselect anything fresh
            when (it.listingType) {
                ListingType.AUCTION -> it.lastFetch < listingTimeoutStaleAuctions
                else -> it.lastFetch < listingTimeoutStale
            }
        }
        staleListings.filter { it.firstLookToken == null }
            .let { stale ->
                val listingIds = convertListingIdsToString(stale)
                // An empty stale list joins to an empty string, so no request is sent.
                if (listingIds.isNotEmpty()) {
                    val result = searchDataSource.getCurrentListingDetails(listingIds)
                    // On failure the error is only logged, so these rows stay stale until the next
                    // run.
                    if (result.isSuccess) {
                        result.getOrThrow().bookmarks.map { it.asDomainModel() }.also {
                            // lastFetch defaults to now, so refreshed rows count as fresh
                            // afterwards.
                            addOrUpdateListingsInDb(it)
                        }
                    }
                    result.exceptionOrNull()?.let {
                        Timber.e(it)
                    }
                }
            }

        // Fetch stale entry individually. Cannot be done faster because of firstLookToken.
        staleListings.filter { it.firstLookToken != null }.forEach { getListing(it.id) }
    }

}
