/*
 * Listing total plus preview cards; nothing ties total to latest's size.
 */
package de.galtator.sellerprofile.model

import de.galtator.core.ui.model.HorizontalListingCardModel

data class SellerProfileListings(
    val total: Int,
    val latest: List<HorizontalListingCardModel> = emptyList(),
)
