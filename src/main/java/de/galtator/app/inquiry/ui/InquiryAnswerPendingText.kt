/*
 * Shows a small red banner with rounded corners, holding a white info icon followed by the white
 * response_pending text in footnote style. The caller's modifier comes first in the chain, so its
 * size and placement apply to the whole banner, including the background.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceFootnote

/**
 * Small banner text displaying text that a reply from the counterparty is pending
 */
@Composable
fun InquiryAnswerPendingText(
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the red shape also fills the layout_xs padding around
    // the content. spacedBy puts a layout_xxs gap only between the icon and the text, not at the
    // edges.
    Row(
        modifier = modifier
            .background(
                colorResource(R.color.red),
                shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius))
            )
            .padding(dimensionResource(R.dimen.layout_xs)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_xxs)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With contentDescription set to null, accessibility services skip the icon and only the
        // text beside it is announced; the icon's height is fixed at 18dp.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.height(18.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.white))
        )
        // The text color is set directly to white rather than taken from the footnote style, so it
        // stays readable on the red background.
        Text(
            stringResource(R.string.response_pending),
            color = colorResource(R.color.white),
            style = textAppearanceFootnote
        )
    }
}
