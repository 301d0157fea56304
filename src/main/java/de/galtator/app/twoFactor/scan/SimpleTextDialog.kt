/*
 * Shows a Material 3 alert dialog with a headline, body text and one OK button; both tapping OK
 * and a dismiss request call onDismiss, and the caller's properties decide which dismiss requests
 * are allowed.
 */
package de.galtator.app.twoFactor.scan

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun SimpleTextDialog(headline: String, description: String, onDismiss: () -> Unit, properties: DialogProperties = DialogProperties()) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(id = android.R.string.ok)) } },
        icon = null,
        title = { Text(text = headline, style = textAppearanceLargeHeadline) },
        text = { Text(text = description, style = textAppearanceBody) },
        properties = properties
    )
}
