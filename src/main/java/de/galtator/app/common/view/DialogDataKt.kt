/*
 * Renders a DialogData as a Material 3 alert with a single OK button; the caller owns visibility
 * and must hide the dialog when close is invoked.
 */
@file:JvmName("DialogDataKt")

package de.galtator.app.common.view

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun DialogData.Show(close: () -> Unit) {
    val dialogData = this
    // Back or outside taps close only when cancelable, while OK always requests close before
    // running onConfirmation.
    AlertDialog(
        onDismissRequest = {
            if (dialogData.cancelable)
                close()
        },
        confirmButton = {
            TextButton(onClick = {
                close()
                dialogData.onConfirmation()
            }, content = { Text("OK") })
        },
        title = { Text(dialogData.title.asString()) },
        text = { Text(dialogData.message.asString()) }
    )
}
