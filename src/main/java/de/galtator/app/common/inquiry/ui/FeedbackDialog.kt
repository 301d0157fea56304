/*
 * Shows a yes/no style dialog whose title comes from a string resource, and hides itself once the
 * user picks an answer. It tracks its own visibility in a remembered flag. Each button runs its
 * caller-supplied callback first and then clears the flag, so the caller does not have to remove
 * the dialog from composition to close it.
 */
package de.galtator.app.common.inquiry.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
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
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun FeedbackDialog(
    @StringRes titleResource: Int,
    onConfirmed: () -> Unit,
    onDismissed: () -> Unit
) {
    // Remembered at this call site, so the dialog stays hidden after an answer even if the parent
    // keeps calling FeedbackDialog; it only reappears after leaving and re-entering composition.
    var shouldShowDialog by remember { mutableStateOf(true) }
    if (shouldShowDialog) {
        // The empty onDismissRequest ignores back presses and outside taps, so the user must
        // choose one of the two buttons.
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(
                    onClick = {
                        onConfirmed()
                        shouldShowDialog = false
                    },
                    content = {
                        FeedbackText(
                            resId = R.string.ja
                        )
                    }
                )
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        onDismissed()
                        shouldShowDialog = false
                    },
                    content = {
                        FeedbackText(
                            resId = R.string.nein
                        )
                    }
                )
            },
            title = {
                Text(
                    text = stringResource(id = titleResource),
                    style = textAppearanceLargeHeadline
                )
            },
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
            containerColor = colorResource(id = R.color.white)
        )
    }
}
