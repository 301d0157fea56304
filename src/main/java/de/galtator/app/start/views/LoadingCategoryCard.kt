/*
 * Draws an empty card of 200 by 184 dp with a shimmer effect, serving as a placeholder while
 * content loads.
 */
package de.galtator.app.start.views

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.common.ui.shimmer

@Composable
fun LoadingCategoryCard(
    modifier: Modifier = Modifier,
) {
    // Shimmer and card shape take the same corner radius dimension, so change both together; size
    // modifiers passed in by the caller come first and take precedence over the fixed size.
    Card(
        modifier = modifier
            .width(200.dp)
            .height(184.dp)
            .shimmer(dimensionResource(R.dimen.compose_card_corner_radius)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius))
    ) {}
}
