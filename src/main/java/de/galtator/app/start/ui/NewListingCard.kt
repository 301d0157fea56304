/*
 * Stacks a star button over the top end corner of a HorizontalListingCard built from the listing.
 * The card keeps no favourite state of its own: the caller passes isFavorite, which picks the
 * solid or outlined star and its description, and it receives the requested state through
 * favoriteCallback.
 */
package de.galtator.app.start.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.app.listings.model.Listing
import de.galtator.app.listings.model.Listing.Companion.toHorizontalListingCardModel
import de.galtator.core.ui.LayoutMedium
import de.galtator.core.ui.LayoutSmall
import de.galtator.core.ui.components.HorizontalListingCard

/**
 * A listing card of the home screen with a star in its top corner. Tapping the star hands the
 * new state (true = bookmark it) to favoriteCallback.
 */
@Composable
fun NewListingCard(
    listing: Listing,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isFavorite: Boolean = false,
    favoriteCallback: (Boolean) -> Unit,
) {
    // Box children draw in order, so the button declared after the card sits on top of it.
    Box(modifier = modifier) {
        HorizontalListingCard(
            listing = listing.toHorizontalListingCardModel(),
            onClick = onClick,
        )
        // Sends the opposite of isFavorite, so a card shown with isFavorite = false calls
        // favoriteCallback(true). The star changes only once the caller passes the new value back
        // in.
        IconButton(
            onClick = { favoriteCallback(!isFavorite) },
            modifier = Modifier
                .padding(LayoutSmall)
                .align(Alignment.TopEnd)
        ) {
            // Tint Unspecified keeps the drawable's own colours, and the white circle at 75 %
            // opacity behind the star sets it off from the card.
            Icon(
                painter = painterResource(
                    if (isFavorite) R.drawable.ic_star_solid else R.drawable.ic_star_outlined
                ),
                contentDescription = stringResource(
                    if (isFavorite) R.string.bookmark_remove else R.string.bookmark_add
                ),
                modifier = Modifier
                    .background(color = Color.White.copy(alpha = 0.75f), shape = CircleShape)
                    .padding(LayoutSmall)
                    .size(LayoutMedium),
                tint = Color.Unspecified
            )
        }
    }
}
