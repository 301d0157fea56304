/*
 * Shows one listing as a fixed-width, clickable card. HorizontalListingCard sets a body text
 * style, builds a white, rounded, slightly raised Material 3 Card, and passes the listing to
 * horizontalListingCardContent for the inner layout. A preview renders one sample card inside
 * AppTheme.
 */
package de.galtator.core.ui.components

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.galtator.core.ui.CardCornerRadius
import de.galtator.core.ui.components.listingcard.ListingCardType
import de.galtator.core.ui.LayoutXs
import de.galtator.core.ui.model.HorizontalListingCardModel
import de.galtator.core.ui.theme.AppTheme
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun HorizontalListingCard(
    listing: HorizontalListingCardModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Text inside the card that sets no style of its own gets this body style.
    ProvideTextStyle(textAppearanceBody) {
        // The 200.dp width is chained after the caller's modifier, so callers cannot widen the
        // card through the modifier they pass.
        Card(
            modifier = modifier.width(200.dp),
            onClick = onClick,
            shape = RoundedCornerShape(CardCornerRadius),
            elevation = CardDefaults.cardElevation(
                defaultElevation = LayoutXs
            ),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            horizontalListingCardContent(listing)
        }
    }
}

/**
 * Being internal, this colour can be used by other files in the same module.
 */
internal val GrayMedium = Color(0xFFAAAAAA)

@Preview
@Composable
private fun Preview() {
    AppTheme {
        // The preview passes a null imageUrl and an empty click handler.
        HorizontalListingCard(
            listing = HorizontalListingCardModel(
                id = 1L,
                listingType = ListingCardType.Standard,
                imageUrl = null,
                machineType = "Kastenwagen",
                title = "Fiat Doblò 1.3 MJT PC-TN Cargo Lamierato",
                formattedPrice = "3.470 €"
            )
        ) {

        }
    }
}
