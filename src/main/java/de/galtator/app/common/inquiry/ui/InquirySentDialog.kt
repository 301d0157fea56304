/*
 * Shows a confirmation dialog after an inquiry is sent. It hides itself and calls onCloseDialog
 * either three seconds after it first appears or when the confirm button is tapped.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import kotlinx.coroutines.delay

@Composable
fun InquirySentDialog(onCloseDialog: () -> Unit) {
    // The dialog keeps its own visibility flag, so it can hide itself without waiting for the
    // caller to remove this composable.
    var shouldShowDialog by remember { mutableStateOf(true) }

    // Closes the dialog automatically after three seconds.
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit starts this timer once when the dialog enters composition
        // and does not restart it on recomposition.
        delay(3000)
        shouldShowDialog = false
        onCloseDialog()
    }
    if (shouldShowDialog) {
        // With an empty onDismissRequest, back presses and taps outside do nothing, so only the
        // button or the timer closes the dialog.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = {
                        onCloseDialog()
                        shouldShowDialog = false
                    }
                ) { Text(stringResource(R.string.list_confirmation_dialog_confirm_button)) }
            },
            title = { Text(stringResource(R.string.list_confirmation_dialog_text)) },
            text = {},
            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
            containerColor = colorResource(R.color.white)
        )
    }
}
