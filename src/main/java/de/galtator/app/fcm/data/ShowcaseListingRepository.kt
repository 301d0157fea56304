/*
 * Fetches the showcase listings for one message id and token from the remote messaging source and
 * converts them to domain listings. It adds them to the listing cache and returns them wrapped in
 * a ListingList whose count equals the list size.
 */
package de.galtator.app.fcm.data

import de.galtator.app.listings.model.Listing.Companion.asDomainModel
import de.galtator.app.listings.model.ListingRepository
import de.galtator.app.search.model.ListingList
import de.galtator.network.api.RemoteMessagingDataSource

class ShowcaseListingRepository
constructor(
    private val messagingDataSource: RemoteMessagingDataSource,
    private val listingRepository: ListingRepository,
    val messageId: String,
    val token: String,
) {
    suspend fun getListingList(): ListingList {
        val response = messagingDataSource.retrieveShowcaseListings(
            messageId,
            token,
        )

        // A failed request returns an empty list with a count of zero and leaves the cache
        // unchanged.
        if (response.isFailure) return ListingList(emptyList(), false, 0)

        val listings = response.getOrThrow().listings.map {
            it.asDomainModel()
        }

        // The cache is filled before returning, so it already holds these listings when the caller
        // gets them.
        listingRepository.addAllToCache(listings)
        return ListingList(listings, false, listings.size)
    }
}
