package de.galtator.app.start.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.common.ui.shimmer
import de.galtator.core.ui.theme.AppTheme

@Composable
fun LoadingHorizontalListingCard(modifier: Modifier = Modifier) {
    // The same corner-radius dimension is passed to shimmer and to the card shape, so changing one
    // without the other would give them different corners.
    Card(
        modifier = modifier
            .width(200.dp)
            .height(264.dp)
            .shimmer(dimensionResource(id = R.dimen.compose_card_corner_radius)),
        shape = RoundedCornerShape(
            dimensionResource(id = R.dimen.compose_card_corner_radius)
        ),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(id = R.color.almost_white)
        ),
    ) {
        // The card holds no content; this empty Box just fills the fixed 200 by 264 dp area.
        Box(modifier = Modifier.fillMaxSize())
    }
}

@Preview
@Composable
fun LoadingHorizontalListingCardPreview() {
    // The preview wraps the card in AppTheme so it renders under the app's theme.
    AppTheme {
        LoadingHorizontalListingCard()
    }
}
