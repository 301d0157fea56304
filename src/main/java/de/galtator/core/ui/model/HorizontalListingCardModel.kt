/*
 * Holds display-ready data for a horizontal listing card, with the price already formatted and the
 * image optional.
 */
package de.galtator.core.ui.model

import de.galtator.core.ui.components.listingcard.ListingCardType

data class HorizontalListingCardModel(
    val id: Long,
    val listingType: ListingCardType,
    val imageUrl: String?,
    val machineType: String,
    val title: String,
    val formattedPrice: String,
)
