/*
 * Keeps bookmarked listings in the local listing store and reconciles them with the server's
 * watchlist. Bookmarking stores the listing row first, then the bookmark, then trims the list to
 * MAX_SIZE_BOOKMARKS. Syncing first drops local bookmarks missing from the watchlist, then stores
 * new or newer remote listings and bookmarks the remote-only ones. By default, the remote sources
 * come from the application's retrofit instance and the local source from the application.
 */
package de.galtator.app.listings.model

import de.galtator.api.LocalListingDataSource
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.network.api.RemoteListingDataSource
import de.galtator.network.api.RemoteSearchDataSource
import de.galtator.network.api.model.listing.NetworkListing
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock

/**
 * Manages the access to bookmarked listings,
 * using the LocalListingDataSource,
 * and also synchronises bookmarks with the remote server.
 */

class BookmarkedListingRepository(
    val appUserDataStore: AppUserDataStore,
    private val remoteListingDataSource: RemoteListingDataSource = MachineseekerApplication.run {
        retrofit.listingDataSource()
    },
    private val searchDataSource: RemoteSearchDataSource = MachineseekerApplication.run {
        retrofit.searchDataSource()
    },
    private val localListingDataSource: LocalListingDataSource = MachineseekerApplication.localListingDataSource
) {

    /**
     * returns a flow of all visible Bookmarks.
     */
    fun getBookmarks(): Flow<List<Listing>> {
        // A null list from the store is treated as empty, and listings whose visible flag is false
        // are hidden from the flow.
        return localListingDataSource
            .getBookmarksFlow()
            .map { listings -> listings.orEmpty().filter { it.listing.visible }.map { Listing(it.listing) } }
    }

    suspend fun createOrUpdateBookmarkListing(listing: Listing) {
        // first add the listing to the listing table
        localListingDataSource.addOrUpdateListing(listing.toDbListing())

        // bookmark the listing, then remove the bookmarks beyond MAX_SIZE_BOOKMARKS
        localListingDataSource.addBookmark(listing.id, timestamp = Clock.System.now())
        removeOldBookmarks()
    }

    // Keeps the first MAX_SIZE_BOOKMARKS entries in the order getBookmarks returns them and
    // unbookmarks the rest; with 53 bookmarks, the last 3 are removed.
    private suspend fun removeOldBookmarks() {
        localListingDataSource
            .getBookmarks().orEmpty()
            .drop(MAX_SIZE_BOOKMARKS)
            .forEach { listing ->
                localListingDataSource.removeBookmark(listing.id)
            }
    }

    suspend fun removeBookmark(listingId: Long) {
        localListingDataSource.removeBookmark(listingId)
    }

    // Only bookmark rows are removed here; the listing rows stay in the listing table.
    suspend fun deleteAllBookmarks() {
        localListingDataSource
            .getBookmarks().orEmpty()
            .forEach { listing ->
                localListingDataSource.removeBookmark(listing.id)
            }
    }


    private suspend fun deleteLocalBookmarksThatAreNotInRemoteList(remoteBookmarkIds: List<Long>) {
        localListingDataSource
            .getBookmarks().orEmpty()
            .filter { bookmarkedListing ->
                !remoteBookmarkIds.contains(bookmarkedListing.listing.id)
            }
            .forEach { listing ->
                localListingDataSource.removeBookmark(listing.id)
            }
    }

    /**
     * return all ids which are bookmarked
     */
    suspend fun getAllBookmarkIds(): List<Long> {
        return localListingDataSource.getBookmarks().orEmpty().map { it.listing.id }
    }


    /**
     * Sync bookmarks with remote server
     */
    suspend fun syncBookmarksWithRemote() {
        // If the watchlist request fails, the sync returns without changing any local data.
        val remoteBookmarkedIds: List<NetworkListing> =
            remoteListingDataSource.getWatchlist().getOrElse { return }.bookmarks
        // Stale bookmarks are deleted before the local ids are read, so localBookmarkedIds then
        // holds only ids that are also on the remote watchlist.
        deleteLocalBookmarksThatAreNotInRemoteList(remoteBookmarkedIds.map { it.id })
        val localBookmarkedIds = getAllBookmarkIds()
        val listingsToLocallyStore = remoteBookmarkedIds.mapNotNull { remoteListing ->
            val localListing = localListingDataSource.getListing(remoteListing.id)
            // A remote listing is stored if it is not bookmarked locally or its lastUpdate is
            // newer; a missing local listing counts as 0. With local 100 and remote 120 it is
            // stored again, and with equal values it is skipped.
            if (!localBookmarkedIds.contains(remoteListing.id) or
                ((localListing?.lastUpdate ?: 0) < remoteListing.lastUpdate)
            )
                remoteListing
            else null
        }
        val mappedLocalListings = listingsToLocallyStore.map { it.asDomainModel().toDbListing() }
        localListingDataSource.addOrUpdateListings(mappedLocalListings)
        // Listings only on the remote watchlist become local bookmarks as well.
        listingsToLocallyStore.filterNot { localBookmarkedIds.contains(it.id) }
            .forEach { localListingDataSource.addBookmark(it.id, timestamp = Clock.System.now()) }
    }

    /**
     * Removes the bookmarks and listings that are no longer active on the remote server,
     * then syncs the bookmarks with the remote server if the user is logged in.
     */
    suspend fun removeDeletedBookmarks(ids: String) {
        // A failed request is ignored. Ids that were sent but are not reported active lose both
        // their bookmark and their listing row; for sent 1, 2, 3 with active 2, ids 1 and 3 are
        // removed.
        searchDataSource.removeDeletedListings(ids).getOrNull()
            ?.let { response ->
                response.sentIds
                    .minus(response.activeIds.toHashSet())
                    .forEach { id ->
                        localListingDataSource.removeBookmark(id)
                        localListingDataSource.deleteListing(id)
                    }
            }

        // Syncing with the remote happens only for a logged-in user, and it runs even when the
        // removal request failed.
        if (!appUserDataStore.isUserLoggedIn()) {
            return
        }
        syncBookmarksWithRemote()
    }

    companion object {
        /**
         * This is the upper bound that removeOldBookmarks enforces after each local bookmark is
         * added.
         */
        const val MAX_SIZE_BOOKMARKS = 50
    }

}
