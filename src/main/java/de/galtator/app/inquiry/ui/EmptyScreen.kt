/*
 * Draws a full-size, vertically centered column for a state with nothing to show: a large tinted
 * icon, an optional headline, a message, an optional full-width button and finally any extra
 * composable from the caller. The headline and button are skipped when their resource id is null,
 * so callers shape the layout by which ids they pass.
 */
package de.galtator.app.inquiry.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline
import de.galtator.core.ui.theme.textButtonAppearance

/**
 * Parameters after modifier have no defaults, so they are passed by name. onClick only matters
 * when buttonTextRes is set, because no button is drawn otherwise.
 */
@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    @StringRes headlineRes: Int?,
    @StringRes messageRes: Int,
    @StringRes buttonTextRes: Int? = null,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // The layout_standard dimension sets both the side padding and the gap between children.
    // spacedBy with CenterVertically keeps the group in the middle of the height when it is
    // shorter than the available space.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = dimensionResource(id = R.dimen.layout_standard)),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(id = R.dimen.layout_standard), Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(104.dp),
            tint = colorResource(id = R.color.md_theme_light_color_surface_container_low),
        )

        // The headline adds its own top padding on top of the column gap and is capped at 280 dp
        // wide, so long headlines wrap instead of spanning the screen.
        headlineRes?.let {
            Text(
                modifier = Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.layout_standard),
                    )
                    .sizeIn(maxWidth = 280.dp),
                text = stringResource(id = headlineRes),
                style = textAppearanceLargeHeadline,
                textAlign = TextAlign.Center
            )
        }

        Text(
            text = stringResource(id = messageRes),
            style = textAppearanceBody,
            textAlign = TextAlign.Center
        )

        // The button appears only when a label id is given; it spans the full padded width at the
        // button_height dimension.
        buttonTextRes?.let {
            val shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius))

            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.button_height)),
                onClick = onClick,
                shape = shape,
            ) {
                Text(
                    text = stringResource(id = buttonTextRes),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = textButtonAppearance,
                )
            }
        }

        // Caller content is placed last, below the button, and gets the same spacing and centering
        // as the built-in children.
        content()
    }
}
