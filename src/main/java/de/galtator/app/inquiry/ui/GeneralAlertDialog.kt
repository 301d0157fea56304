/*
 * Shows a Material 3 alert dialog built from string resources: an optional title, an optional
 * message and a required button label. Its visibility lives in its own remembered state. The
 * dialog starts visible and hides itself after the button runs the optional callback.
 */
package de.galtator.app.inquiry.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline
import de.galtator.core.ui.theme.textButtonAppearance

@Composable
fun GeneralAlertDialog(
    @StringRes titleResource: Int? = null,
    @StringRes messageResource: Int? = null,
    @StringRes buttonTextResource: Int,
    onConfirmed: (() -> Unit)? = null,
    dismissible: Boolean
) {
    // Kept without keys, so once the dialog is hidden it stays hidden across recompositions until
    // this composable leaves and re-enters the composition.
    var shouldShowDialog by remember { mutableStateOf(true) }

    if (shouldShowDialog) {
        // When dismissible is false, back presses and outside taps are ignored, so the button is
        // the only way to close it.
        AlertDialog(
            onDismissRequest = { if (dismissible) shouldShowDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    onConfirmed?.invoke()
                    shouldShowDialog = false
                }) {
                    Text(
                        stringResource(id = buttonTextResource),
                        color = MaterialTheme.colorScheme.tertiary,
                        style = textButtonAppearance
                    )
                }
            },
            title = {
                titleResource?.let {
                    // A null resource still passes a lambda to the slot, so the slot is present
                    // but empty.
                    Text(stringResource(it), style = textAppearanceLargeHeadline)
                }
            },
            text = {
                messageResource?.let {
                    Text(stringResource(it), style = textAppearanceBody)
                }
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
            containerColor = colorResource(R.color.white)
        )
    }
}
