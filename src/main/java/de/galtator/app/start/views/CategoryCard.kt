/*
 * Renders a fixed-size clickable card for one category: the category image fills the card, a
 * vertical scrim fading from transparent to the theme background covers it, and the listing count
 * and name sit at the bottom-left on top of the scrim. The private gradient() supplies the scrim
 * brush, remembered per background color, while the listing count is formatted with the default
 * locale's NumberFormat and remembered per category.
 */
package de.galtator.app.start.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import de.galtator.app.R
import de.galtator.app.categories.Category
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceSubheadline
import java.text.NumberFormat

/**
 * Stops run transparent at the top, 87.5% opaque background at 70% of the height and 93.75% at the
 * bottom, so the text area at the bottom stays readable over any image.
 */
@Composable
private fun gradient(): Brush {
    val backgroundColor = MaterialTheme.colorScheme.background

    // Keyed on the background color, so the brush is rebuilt only when the theme's background
    // changes.
    return remember(backgroundColor) {
        Brush.verticalGradient(
            0f to Color.Transparent,
            0.7f to backgroundColor.copy(alpha = 0.875f),
            1f to backgroundColor.copy(alpha = 0.9375f),
        )
    }
}

@Composable
fun CategoryCard(
    category: Category,
    onClick: () -> Unit,
) {
    // The clickable modifier comes after width and height, so the whole 200 by 184 dp card is the
    // touch target.
    Card(
        modifier = Modifier
            .width(200.dp)
            .height(184.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(id = R.dimen.layout_xs),
        ),
    ) {
        // Children draw in declaration order, so the scrim lies over the image and the text over
        // both.
        Box {
            AsyncImage(
                model = category.image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            // matchParentSize makes the scrim cover the image without taking part in the Box's own
            // measurement.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(gradient()),
            )

            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = dimensionResource(id = R.dimen.layout_small))
                    .padding(bottom = dimensionResource(id = R.dimen.layout_xs)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Formats with the device's default locale, so 12345 shows as "12,345" in US
                // English or "12.345" in German.
                val listingCountText = remember(category) {
                    NumberFormat.getInstance()
                        .format(category.listingCount)
                }
                // The formatted count and the localized word for listings are joined by one space.
                Text(
                    text = "$listingCountText ${stringResource(id = R.string.listings)}",
                    style = textAppearanceBody,
                )
                Text(
                    text = category.name,
                    style = textAppearanceSubheadline.copy(lineHeight = 1.25.em),
                )
            }
        }
    }
}
