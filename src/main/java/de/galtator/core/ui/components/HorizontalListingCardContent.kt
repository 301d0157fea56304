/*
 * Draws the body of a horizontal listing card from a prepared HorizontalListingCardModel. A
 * cropped image sits on top, an auction banner follows only for auction types, and three text
 * lines come last. It reads only the model and holds no state.
 */
package de.galtator.core.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import de.galtator.core.ui.LayoutSmall
import de.galtator.core.ui.LayoutXs
import de.galtator.core.ui.components.listingcard.ListingCardType
import de.galtator.core.ui.model.HorizontalListingCardModel

/**
 * Image, auction state, machine type, title and price of one listing, top to bottom.
 */
@Composable
internal fun horizontalListingCardContent(listing: HorizontalListingCardModel) {
    Column {
        // The image loads asynchronously from the URL and is cropped to fill full width at a fixed
        // 150 dp, so cards keep one height whatever the picture's aspect ratio.
        AsyncImage(
            model = listing.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            contentScale = ContentScale.Crop,
        )
        // Only auctions get a banner; its times are epoch seconds.
        when (val type = listing.listingType) {
            is ListingCardType.MsAuction -> AuctionBanner(Modifier.fillMaxWidth(), type.start, type.end)
            is ListingCardType.ClickOutAuction -> AuctionBanner(Modifier.fillMaxWidth(), type.start, type.end)
            // Standard and click-out buy-now cards get no banner, so their text follows the image
            // directly.
            ListingCardType.Standard, ListingCardType.ClickOutBuyNow -> {}
        }
        Column(modifier = Modifier.padding(LayoutSmall)) {
            // The machine type is cut to one line with an ellipsis.
            Text(
                text = listing.machineType,
                color = GrayMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The title may take two lines before it is ellipsized.
            Text(
                text = listing.title,
                modifier = Modifier.padding(top = LayoutXs),
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The price sets no overflow, so Text's default clips a price that is too long instead
            // of ellipsizing it.
            Text(
                text = listing.formattedPrice,
                modifier = Modifier.padding(top = LayoutXs),
                maxLines = 1,
            )
        }
    }
}
