/*
 * Draws a clickable, full-width card naming a sponsor brand above its images. Clicks go straight
 * to the caller's onClick, brandName is inserted into a formatted string resource, and each string
 * in images is handed to Coil's AsyncImage inside a FlowRow that wraps onto new lines.
 */
package de.galtator.app.start.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody

/**
 * Fixed width for each sponsor image, which sets how many images fit on one FlowRow line.
 */
private val SPONSOR_IMAGE_WIDTH = 130.dp

@Composable
fun SponsorCard(onClick: () -> Unit, images: List<String>, brandName: String, modifier: Modifier = Modifier) {
    // The caller's modifier is extended with fillMaxWidth, so the card spans the available width
    // whatever the caller passes.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.almost_white)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(id = R.dimen.layout_xs)
        )
    ) {
        // The two paddings add up: the top gets small plus xs, while the bottom keeps only small.
        Text(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.layout_standard),
                    vertical = dimensionResource(id = R.dimen.layout_small)
                )
                .padding(top = dimensionResource(id = R.dimen.layout_xs)),
            text = stringResource(id = R.string.sponsor_text, brandName),
            style = textAppearanceBody,
        )
        // An empty images list leaves this row empty, so only the text shows.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.layout_standard)),
            horizontalArrangement = Arrangement.SpaceAround,
        ) {
            // Width comes before padding, so the padding sits inside the width and does not widen
            // it.
            images.forEach { image ->
                AsyncImage(
                    model = image,
                    contentDescription = null,
                    modifier = Modifier
                        .width(SPONSOR_IMAGE_WIDTH)
                        .align(Alignment.CenterVertically)
                        .padding(all = dimensionResource(id = R.dimen.layout_small))
                )
            }
        }
    }
}
