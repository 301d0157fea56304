/*
 * Shows an AlertDialog with a title, a message and one single-line text field whose text is kept
 * inside the dialog. Each keystroke updates that text and is reported through onInputChanged, so
 * the caller can recompute errorText. The confirm button submits the trimmed text, and cancel or
 * dismissal calls onDismiss.
 */
package de.galtator.app.twoFactor.scan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

/**
 * Dialog with a message and one text field labelled confirmLabel. The confirm button hands the
 * input to onSubmit; errorText, when given, shows under the field.
 */
@Composable
fun TextInputDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
    onInputChanged: (String) -> Unit,
    confirmText: String,
    errorText: String?,
) {
    // rememberSaveable keeps the typed text across configuration changes. It starts empty, and
    // nothing here clears it after a submit or an error.
    var input by rememberSaveable { mutableStateOf("") }
    // Confirm passes input.trim(), while onInputChanged saw the raw text: typing " 123456 "
    // reports it with its spaces but submits "123456".
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onSubmit(input.trim()) },
                modifier = Modifier.height(TextInputDialogConstants.TextButtonHeight)
            ) { Text(text = confirmText) }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.height(TextInputDialogConstants.TextButtonHeight)
            ) { Text(text = stringResource(id = android.R.string.cancel)) }
        },
        title = { Text(text = title, style = textAppearanceLargeHeadline) },
        text = {
            Column {
                Text(text = message, style = textAppearanceBody, modifier = Modifier.padding(bottom = 8.dp))
                // isError and the supporting text both follow errorText, so a null errorText
                // removes the error state and the message together.
                OutlinedTextField(
                    value = input,
                    onValueChange = {
                        input = it
                        onInputChanged(it)
                    },
                    label = { Text(text = confirmLabel) },
                    isError = errorText != null,
                    supportingText = errorText?.let { { Text(text = it) } },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    )
}
