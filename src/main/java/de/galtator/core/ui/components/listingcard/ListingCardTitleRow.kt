/*
 * Draws the top row of a listing card from a ListingCardModel. A weighted text column shows the
 * machine type above the manufacturer and model, and a trust seal image follows at the end only
 * when trustSeal is true. Only machineType, manufacturer, model and trustSeal are read here.
 */
package de.galtator.core.ui.components.listingcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import de.galtator.core.ui.R
import de.galtator.core.ui.LayoutSmall
import de.galtator.core.ui.LayoutStandard
import de.galtator.core.ui.LayoutXs
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceHeadline

/**
 * Fixed edge of the seal image. Because the row uses min intrinsic height, a 35 dp seal sets the
 * row height when the text block is shorter.
 */
private val SealSize = 35.dp

@Composable
fun ListingCardTitleRow(listing: ListingCardModel) {

    // Padding stacks: LayoutSmall on every side plus LayoutXs more on left and right. Min
    // intrinsic height sizes the row to its tallest child, so the seal centers against the text
    // block.
    Row(
        modifier = Modifier
            .padding(LayoutSmall)
            .padding(horizontal = LayoutXs)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(LayoutStandard),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text all width left after the seal and spacing, so long names
        // ellipsize instead of pushing the seal off the row.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = listing.machineType,
                style = textAppearanceBody,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Joins the names with one space, e.g. manufacturer "M" and model "200" give "M 200",
            // with up to two lines before ellipsis.
            Text(
                text = "${listing.manufacturer} ${listing.model}",
                style = textAppearanceHeadline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // With the flag false, no seal is drawn and no end space is kept for it.
        // contentDescription is null, so screen readers skip the seal.
        if (listing.trustSeal) {
            Image(
                painterResource(R.drawable.trust_seal), contentDescription = null,
                modifier = Modifier.size(SealSize)
            )
        }
    }
}
