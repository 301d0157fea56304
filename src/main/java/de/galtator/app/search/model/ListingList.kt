/*
 * Holds one page of listings, whether more follow, and the total count.
 */
package de.galtator.app.search.model

import de.galtator.app.listings.model.Listing

data class ListingList(
    val listings: List<Listing>,
    val moreToCome: Boolean,
    val totalResults: Int,
)
