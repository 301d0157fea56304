/*
 * Shows a single-button error dialog whose title, message and button label each fall back to a
 * string resource when the caller passes null, so calling GeneralErrorDialog() with no arguments
 * gives a generic error. It tracks its own visibility in remembered state and hides itself after
 * the button is pressed, optionally running the caller's callback first.
 */
package de.galtator.app.common.inquiry.ui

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
import de.galtator.core.ui.theme.textButtonAppearance

@Composable
fun GeneralErrorDialog(
    title: String? = null,
    message: String? = null,
    buttonText: String? = null,
    onConfirmed: (() -> Unit)? = null
) {
    // Remembered per call site, so recomposition does not reopen the dialog once it is closed; it
    // shows again only after a fresh entry into composition.
    var shouldShowDialog by remember { mutableStateOf(true) }
    if (shouldShowDialog) {
        // A back press or outside tap only hides the dialog and never calls onConfirmed, so
        // callers cannot rely on that callback to learn that the dialog closed.
        AlertDialog(
            onDismissRequest = { shouldShowDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        onConfirmed?.invoke()
                        shouldShowDialog = false
                    },
                    content = {
                        val style = textButtonAppearance
                        Text(
                            text = buttonText ?: stringResource(id = R.string.hide),
                            color = MaterialTheme.colorScheme.tertiary,
                            style = style
                        )
                    }
                )
            },
            title = {
                Text(
                    text = title ?: stringResource(id = R.string.error_general_title),
                )
            },
            text = {
                Text(
                    text = message ?: stringResource(id = R.string.error_general_message),
                    style = textAppearanceBody
                )
            },
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
            containerColor = colorResource(id = R.color.white)
        )
    }
}
