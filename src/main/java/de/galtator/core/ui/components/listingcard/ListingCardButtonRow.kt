/*
 * Renders a listing card's action row of one or two equal-width buttons whose text, icon and
 * colors depend on the listing model. ListingCardButtonRow asks primaryButtonConfig and
 * secondaryButtonConfig for a ButtonConfig each. It always draws the primary button and draws the
 * secondary only when its config is non-null. Primary clicks go to onPrimary and secondary clicks
 * to onSecondary. Both config helpers are composable because they read string resources and the
 * Material theme.
 */
package de.galtator.core.ui.components.listingcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import de.galtator.core.ui.R
import de.galtator.core.ui.AuctionOrange
import de.galtator.core.ui.components.PrimaryActionButton
import de.galtator.core.ui.Gray150
import de.galtator.core.ui.LayoutMedium
import de.galtator.core.ui.LayoutSmall

@Composable
fun ListingCardButtonRow(
    model: ListingCardModel,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(LayoutSmall),
        horizontalArrangement = Arrangement.spacedBy(LayoutSmall),
        verticalAlignment = Alignment.Top
    ) {
        val primary = primaryButtonConfig(model)
        val secondary = secondaryButtonConfig(model)

        // Both buttons use weight 1F. When a secondary button is present, each takes half of the
        // remaining width; otherwise the primary fills the row.
        PrimaryActionButton(
            modifier = Modifier.weight(1F),
            text = primary.text,
            // No icon slot when the config has no icon resource
            icon = primary.iconRes?.let { iconRes ->
                { Icon(painterResource(iconRes), null, Modifier.size(LayoutMedium)) }
            },
            onClick = onPrimary,
            colors = primary.colors,
        )
        // Only Standard listings yield a secondary config, so the call button appears only for
        // that type.
        if (secondary != null) {
            PrimaryActionButton(
                modifier = Modifier.weight(1F),
                text = secondary.text,
                icon = secondary.iconRes?.let { iconRes ->
                    { Icon(painterResource(iconRes), null, Modifier.size(LayoutMedium)) }
                },
                onClick = onSecondary,
                colors = secondary.colors,
            )
        }
    }
}

@Composable
private fun primaryButtonConfig(model: ListingCardModel): ButtonConfig = when (val t = model.type) {
    ListingCardType.Standard -> {
        // A Standard listing without a price offers a price-info button with a euro icon. With a
        // price, it offers a details button with an envelope icon. Both use the theme's secondary
        // colors.
        if (model.price == null)
            ButtonConfig(
                text = stringResource(R.string.price_info),
                iconRes = R.drawable.fa_euro_sign_solid_full,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                ),
            )
        else
            ButtonConfig(
                text = stringResource(R.string.details),
                iconRes = R.drawable.fa_envelope_solid_full,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.secondary,
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                ),
            )

    }

    is ListingCardType.MsAuction ->
        ButtonConfig(
            text = stringResource(R.string.details),
            iconRes = R.drawable.ic_gavel_solid,
            colors = ButtonDefaults.buttonColors(
                containerColor = if (t.hasEnded) Gray150 else AuctionOrange
            ),
        )

    is ListingCardType.ClickOutAuction ->
        ButtonConfig(
            text = stringResource(R.string.details),
            iconRes = R.drawable.ic_gavel_solid,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFDDDFE6),
            ),
        )

    // With iconRes null, the row passes no icon slot, so this details button shows text only.
    ListingCardType.ClickOutBuyNow ->
        ButtonConfig(
            text = stringResource(R.string.details),
            iconRes = null,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFDDDFE6),
            ),
        )
}

@Composable
private fun secondaryButtonConfig(model: ListingCardModel): ButtonConfig? = when (model.type) {
    ListingCardType.Standard -> {
        ButtonConfig(
            text = stringResource(R.string.call),
            iconRes = R.drawable.fa_phone_solid_full,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
        )
    }

    else -> null
}
