/*
 * Maps a network listing to a listing card model, or to null when it cannot be shown as a card.
 * The inquiry and favourite flags come from the caller rather than from the listing.
 */
package de.galtator.app.common.network

import de.galtator.common.ListingType
import de.galtator.core.ui.components.listingcard.ListingCardModel
import de.galtator.core.ui.components.listingcard.ListingCardType
import de.galtator.network.api.model.listing.NetworkListing

fun NetworkListing.toListingCardModel(isInquirySent: Boolean, isFavourite: Boolean): ListingCardModel? {
    // Each elvis return inside the arguments leaves the whole function with null, so a missing
    // machine type, manufacturer, model or condition means no card is built.
    return ListingCardModel(
        id = id,
        videoId = videos.firstOrNull(),
        images = images.map { it.vga },
        machineType = machineType ?: return null,
        manufacturer = manufacturer ?: return null,
        model = model ?: return null,
        trustSeal = seller?.isCertifiedDealer ?: false,
        location = machineLocation?.location,
        countryIso = seller?.countryIso,
        yearOfManufacture = yearOfManufacture.toString(),
        condition = condition ?: return null,
        price = price?.formattedPrice,
        incoterms = price?.incoterms,
        type = when (inseratType) {
            ListingType.STANDARD.key -> ListingCardType.Standard
            // An auction card needs both a start and an end date. Any inseratType key other than
            // standard or auction drops the listing.
            ListingType.AUCTION.key -> ListingCardType.MsAuction(
                auctionDetails?.startDate ?: return null,
                auctionDetails?.endDate ?: return null
            )
            else -> return null
        },
        isInquirySent = isInquirySent,
        isFavorite = isFavourite
    )
}
