/*
 * Adapts a single showcase-listings request, keyed by message id and token, to the paged
 * listing-repository interface.
 */
package de.galtator.app.fcm.viewmodels

import android.os.Bundle
import de.galtator.app.api.MachineseekerApi
import de.galtator.app.listings.model.Listing
import de.galtator.app.search.repository.ListingListRepository

class ShowcaseListingRepository(
    private val api: MachineseekerApi,
    val messageId: String,
    val token: String
) : ListingListRepository {


    override suspend fun getListingList(
        currentPage: Int,
        extras: Bundle?
    ): Pair<List<Listing>, Boolean> {
        // currentPage and extras are ignored, so each call fetches the same full list, and the
        // returned Boolean is always false.
        val listings = api.retrieveShowcaseListings(messageId, token).listings.map { it.asDomainModel() }
        return Pair(listings, false)
    }
}
