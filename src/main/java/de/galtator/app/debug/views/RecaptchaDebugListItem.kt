/*
 * Shows the stored reCAPTCHA debug mode as a clickable list row and lets the user pick a new mode
 * from a radio-button dialog. The row reads the mode from the preferences data store's flow. The
 * dialog keeps its own draft selection, and only the Save button writes that draft back to the
 * store.
 */
package de.galtator.app.debug.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.galtator.app.debug.DebugRecaptchaMode
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import kotlinx.coroutines.launch

@Composable
fun RecaptchaDebugListItem(preferencesDataStore: AppPreferencesDataStore) {
    val scope = rememberCoroutineScope()
    // Until the flow emits, the row shows DISABLED, so the stored mode can appear a moment after
    // first composition.
    val debugRecaptchaMode by preferencesDataStore.debugRecaptchaMode.collectAsState(DebugRecaptchaMode.DISABLED)
    val showRecaptchaDebugSelectDialog = remember { mutableStateOf(false) }

    ListItem(
        headlineContent = { Text(debugRecaptchaMode.name) },
        modifier = Modifier.clickable { showRecaptchaDebugSelectDialog.value = true },
        overlineContent = { Text("reCAPTCHA debug mode") },
    )

    if (showRecaptchaDebugSelectDialog.value) {
        // Because this remember sits inside the if, the draft exists only while the dialog is
        // shown. Each time the dialog opens, the draft starts from the current stored mode, and
        // dismissing the dialog drops any unsaved pick.
        val selectedDebugRecaptchaMode = remember { mutableStateOf(debugRecaptchaMode) }
        AlertDialog(
            onDismissRequest = { showRecaptchaDebugSelectDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch { preferencesDataStore.setDebugRecaptchaMode(selectedDebugRecaptchaMode.value) }
                    showRecaptchaDebugSelectDialog.value = false
                }) {
                    Text("Save")
                }
            },
            title = { Text("reCAPTCHA debug mode") },
            text = {
                Column {
                    DebugRecaptchaMode.entries.forEachIndexed { index, mode ->
                        ListItem(
                            headlineContent = {
                                Row {
                                    RadioButton(
                                        selected = selectedDebugRecaptchaMode.value == mode,
                                        onClick = null,
                                    )
                                    Text(mode.name)
                                }
                            },
                            modifier = Modifier.clickable { selectedDebugRecaptchaMode.value = mode },
                            colors = ListItemDefaults.colors(containerColor = Color.Transparent),
                        )

                        // Dividers go only between entries, so three modes give two dividers.
                        if (index != DebugRecaptchaMode.entries.lastIndex) {
                            HorizontalDivider()
                        }
                    }

                    Text("After changing the mode, you need to restart the app.")
                }
            }
        )
    }
}
