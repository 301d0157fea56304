/*
 * Holds the data one listing card shows: most display values arrive as ready strings, while video,
 * location, country, year, price and incoterms may be null.
 */
package de.galtator.core.ui.components.listingcard

data class ListingCardModel(
    val id: Long,
    val videoId: String?,
    val images: List<String>,
    val machineType: String,
    val manufacturer: String,
    val model: String,
    val trustSeal: Boolean,
    val location: String?,
    val countryIso: String?,
    val yearOfManufacture: String?,
    val condition: String,
    val price: String?,
    val incoterms: String?,
    val type: ListingCardType,
    val isInquirySent: Boolean,
    val isFavorite: Boolean
)
