/*
 * Lays out one horizontal strip of listing attributes: an optional location segment, an optional
 * year-of-manufacture segment and an always-shown condition segment, each an icon beside
 * footnote-styled text. Each shown segment except the last is followed by a vertical divider.
 * Weights share the width so that long location or condition text wraps and ellipsizes instead of
 * pushing other segments out.
 */
package de.galtator.core.ui.components.listingcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.galtator.core.ui.R
import de.galtator.core.ui.Gray150
import de.galtator.core.ui.LayoutMedium
import de.galtator.core.ui.theme.textAppearanceFootnote

@Composable
internal fun ListingCardAttributeRow(listing: ListingCardModel) {
    // Min intrinsic height makes the row as tall as its tallest segment, so each VerticalDivider,
    // which fills the available height, matches that height.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (listing.location != null) {
            // With fill = false, the location segment takes at most its weighted share of the
            // leftover width but shrinks to its content when the text is short.
            Row(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.layout_small))
                    .weight(1f, fill = false),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.fa_phone_solid_full),
                    contentDescription = null,
                    modifier = Modifier
                        .size(LayoutMedium),
                    tint = Gray150
                )

                // The weight gives the text whatever the inner row has left after the icon and
                // spacing, so a long location wraps to two lines and then ellipsizes.
                Text(
                    listing.location,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = textAppearanceFootnote,
                )
            }

            VerticalDivider()
        } else {
            // Without a location, a weighted spacer claims that share, so it and the condition
            // segment split the leftover width equally: 300dp left gives each 150dp.
            Spacer(modifier = Modifier.weight(1f))
        }

        // A null or empty year drops both this segment and its divider. Being unweighted, it is
        // measured at its natural width before the weighted siblings share what remains.
        listing.yearOfManufacture?.takeIf { it.isNotEmpty() }?.let { yearOfManufacture ->
            Row(
                modifier = Modifier.padding(dimensionResource(R.dimen.layout_small)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_calendar),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Gray150,
                )

                Text(
                    text = yearOfManufacture,
                    maxLines = 1,
                    style = textAppearanceFootnote,
                )
            }

            VerticalDivider()
        }

        // Drawn last with no divider after it, the condition segment fills its weighted share even
        // when the text is short.
        Row(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.layout_small))
                .weight(weight = 1f),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xs)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_status),
                contentDescription = null,
                modifier = Modifier.size(LayoutMedium),
                tint = Gray150,
            )

            Text(
                text = listing.condition,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textAppearanceFootnote,
            )
        }
    }
}
