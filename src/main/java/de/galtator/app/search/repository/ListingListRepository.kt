/*
 * Loads one page of listings and reports whether another page follows.
 */
package de.galtator.app.search.repository

import android.os.Bundle
import de.galtator.app.listings.model.Listing

interface ListingListRepository {
    suspend fun getListingList(currentPage: Int, extras: Bundle? = null): Pair<List<Listing>, Boolean>
}
