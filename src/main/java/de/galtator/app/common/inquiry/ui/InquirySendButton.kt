/*
 * Renders a full-width send button for an inquiry. Its enabled state follows the view model's
 * sendButtonActive flow, and a click calls sendRequest on the same view model. The icon, label and
 * colour come from CtaButtonData and are drawn by ImageButtonContent.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.common.inquiry.model.CtaButtonData
import de.galtator.app.common.inquiry.viewmodel.ListingInquiryViewModel

@Composable
fun InquirySendButton(
    viewModel: ListingInquiryViewModel,
    ctaData: CtaButtonData,
    modifier: Modifier = Modifier
) {
    // Starting from false keeps the button disabled until the flow emits its first value. Each
    // later emission recomposes the button with the new enabled state.
    val buttonActive = viewModel.sendButtonActive.collectAsState(initial = false)
    // A disabled Button ignores clicks, so sendRequest runs only while the flow reports true.
    // imePadding keeps the button clear of the on-screen keyboard.
    Button(
        onClick = { viewModel.sendRequest() },
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .imePadding(),
        enabled = buttonActive.value,
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary
        ),
    ) {
        // Spaces the icon and label by layout_small and centres them vertically.
        Row(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ImageButtonContent sets the icon tint and text colour explicitly from ctaData.color.
            // The onSecondary content colour given above therefore does not change how they look.
            ImageButtonContent(
                drawable = ctaData.drawable,
                textResource = ctaData.text,
                color = ctaData.color
            )
        }
    }
}
