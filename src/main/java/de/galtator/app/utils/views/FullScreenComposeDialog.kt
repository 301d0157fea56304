/*
 * Wraps content in a Compose Dialog that drops the platform default width and system-window
 * fitting, so it can span the whole screen.
 */
package de.galtator.app.utils.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat

@Composable
fun FullScreenComposeDialog(
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        val view = LocalView.current
        // The window comes from the view's parent; if that parent isn't a DialogWindowProvider,
        // the status bar tweak is skipped.
        val dialogWindow = (view.parent as? DialogWindowProvider)?.window
        if (dialogWindow != null) {
            // Runs after each committed composition, asking for dark status bar icons.
            SideEffect {
                WindowCompat.getInsetsController(dialogWindow, view).apply {
                    isAppearanceLightStatusBars = true
                }
            }
        }
        content()
    }
}
