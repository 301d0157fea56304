/*
 * Shows a dismissible alert with the pending-answer message while the shared boolean state is
 * true. The caller owns that state and opens the dialog by setting it to true. Dismissing outside
 * the dialog and tapping OK both set it back to false, which removes the dialog on the next
 * recomposition.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R

@Composable
fun AnswerPendingDialog(shouldShowDialog: MutableState<Boolean>) {
    if (shouldShowDialog.value) {
        AlertDialog(
            onDismissRequest = remember(shouldShowDialog) {
                { shouldShowDialog.value = false }
            },
            confirmButton = {
                TextButton(
                    onClick = remember(shouldShowDialog) {
                        { shouldShowDialog.value = false }
                    }
                ) {
                    Text("OK")
                }
            },
            text = {
                Column(modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_small))) {
                    Text(text = stringResource(R.string.answer_pending_dialog_text))
                }
            },
            shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
            containerColor = colorResource(R.color.white)
        )
    }
}
