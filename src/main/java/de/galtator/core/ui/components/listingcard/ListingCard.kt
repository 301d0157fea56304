/*
 * Renders a listing card: a fixed-height pager of an optional video followed by the listing's
 * images, with a page counter and a favourite star laid over it, then title, attributes, an
 * optional price line and the action buttons, separated by dividers. The pager items are built
 * from the listing, and their count drives the pager state and the counter text. The card keeps no
 * favourite state of its own: the star reflects `listing.isFavorite`, and all three callbacks are
 * passed straight to the star and the button row.
 */
package de.galtator.core.ui.components.listingcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import de.galtator.core.ui.R
import de.galtator.core.ui.components.YtVideoView
import de.galtator.core.ui.LayoutMedium
import de.galtator.core.ui.LayoutSmall
import de.galtator.core.ui.LayoutXxs
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceFootnote
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

/**
 * Every pager page shares this height, and images are cropped to fill it.
 */
private val ImageHeight = 160.dp

@Composable
fun ListingCard(
    listing: ListingCardModel,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onFavourite: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on `listing`, so the item list is rebuilt only when a different listing is passed. For
    // example, a video and two images give three pages, with the video at index 0.
    val pagerItems = remember(listing) {
        listOfNotNull(listing.videoId?.let { ListingCardPagerItem.Video(it) }) // if video: 1, if not: 0
            .plus(listing.images.map { ListingCardPagerItem.Image(it) }) // plus n images
    }
    // The page count is read from `pagerItems.size`, so the pager and the counter below always
    // agree on the number of pages.
    val pagerState = rememberPagerState { pagerItems.size }
    Column(modifier = modifier) {
        Box {
            // Each page index picks its item; because `ListingCardPagerItem` is sealed, the `when`
            // must cover both kinds.
            HorizontalPager(
                pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ImageHeight)
            ) { page ->
                when (val item = pagerItems[page]) {
                    is ListingCardPagerItem.Video -> YtVideoView(item.id, false)
                    is ListingCardPagerItem.Image ->
                        AsyncImage(
                            model = item.url,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )

                }
            }
            // `currentPage` is zero-based, hence the `+ 1`, so the second of three pages reads "2
            // / 3". The outer padding keeps the label off the corner, while the inner padding
            // after the background leaves a translucent margin around the text.
            Text(
                text = "${pagerState.currentPage + 1} / ${pagerState.pageCount}",
                modifier = Modifier
                    .padding(LayoutSmall)
                    .align(Alignment.BottomEnd)
                    .background(Color.White.copy(alpha = 0.75f))
                    .padding(LayoutXxs),
                style = textAppearanceBody
            )
            // Tapping only reports the event; the star changes only after the caller passes a
            // listing with a different `isFavorite`.
            IconButton(
                onClick = onFavourite,
                modifier = Modifier
                    .padding(LayoutSmall)
                    .align(Alignment.TopEnd)
            ) {
                // The background comes before the padding, so the translucent circle includes the
                // padding around the LayoutMedium glyph.
                Icon(
                    painter = painterResource(
                        if (listing.isFavorite) R.drawable.fa_star_solid_full
                        else R.drawable.fa_star_regular_full
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .background(
                            color = Color.White.copy(alpha = 0.75f),
                            shape = CircleShape
                        )
                        .padding(LayoutSmall)
                        .size(LayoutMedium),
                    tint = StarYellow
                )
            }
        }
        // The title and attribute rows each get a divider below them.
        ListingCardTitleRow(listing = listing)
        HorizontalDivider()
        ListingCardAttributeRow(listing = listing)
        HorizontalDivider()

        // The price line and its divider appear only when a price exists, and incoterms are shown
        // only next to a price.
        if (listing.price != null) {
            Row(
                modifier = Modifier.padding(LayoutSmall),
                horizontalArrangement = Arrangement.spacedBy(LayoutSmall),
                verticalAlignment = Alignment.Top
            ) {
                // Both texts align by baseline, so the large price and the small incoterms share
                // one text line despite their different sizes.
                Text(
                    listing.price,
                    modifier = Modifier.alignByBaseline(),
                    style = textAppearanceLargeHeadline
                )
                if (listing.incoterms != null) {
                    Text(
                        listing.incoterms,
                        modifier = Modifier.alignByBaseline(),
                        style = textAppearanceFootnote
                    )
                }
            }
            HorizontalDivider()
        }

        // The button row always comes last, whether or not a price line is shown.
        ListingCardButtonRow(listing, onPrimaryAction, onSecondaryAction)
    }
}

@Preview
@Composable
private fun Preview() {
    // Shows a card with one video and two images, so the counter reads "1 / 3" at first.
    AppTheme {
        ListingCard(
            listing = ListingCardModel(
                "Beispiel Maschinenhandel",
                "Deutschland (DE), 12345",
                "Musterstadt",
                condition = "Neu, Niemals benutzt",
                packaging = null,
                price = "42 €",
                incoterms = "Ab Werk",
                images = listOf("https://images.example/listing-1.jpg", "https://images.example/listing-2.jpg"),
                isFavorite = true,
                videoId = "GnwqRoKK3Xc"
            ),
            {},
            {},
            {}
        )
    }
}

// Pages shown in the card's image pager
private sealed interface ListingCardPagerItem {
    /**
     * The id is handed to `YtVideoView`, and a video page is only created when the listing has a
     * `videoId`.
     */
    data class Video(val id: String) : ListingCardPagerItem
    /**
     * The url is loaded by `AsyncImage` as a cropped full-page image.
     */
    data class Image(val url: String) : ListingCardPagerItem
}

/**
 * Tints both the filled and the outlined star.
 */
private val StarYellow = Color(0xFFF8A20C)
