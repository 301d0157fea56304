/*
 * Shows a bottom sheet with the WhatsApp error title and subtitle, an error card and an OK button
 * that closes it.
 */
package de.galtator.app.inquiry.whatapp.views

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.common.view.StandardBottomSheet
import de.galtator.core.ui.components.AlertCard
import de.galtator.core.ui.components.AlertCardType
import de.galtator.core.ui.components.PrimaryActionButton

@Composable
fun ErrorContent(
    message: String?,
    onClose: () -> Unit,
) {
    StandardBottomSheet(
        stringResource(R.string.whatsapp_error_title),
        stringResource(R.string.whatsapp_error_subtitle)
    ) {
        // A null message, as sent for an invalid listing or an unexpected failure, falls back to
        // the generic unknown-error text.
        AlertCard(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = dimensionResource(R.dimen.layout_standard)
            ),
            type = AlertCardType.Error,
            message = message ?: stringResource(R.string.unknown_error),
        )
        // The button only calls onClose; any retry is left to the caller.
        PrimaryActionButton(
            onClick = onClose,
            text = stringResource(R.string.ok),
        )
    }
}
