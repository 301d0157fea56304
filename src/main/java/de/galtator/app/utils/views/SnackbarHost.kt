/*
 * Shadows Material3's SnackbarHost, drawing each snackbar from hostState with fixed theme colors
 * for its container and action.
 */
package de.galtator.app.utils.views

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
fun SnackbarHost(hostState: SnackbarHostState) {
    // Fully qualified so the call reaches the library function rather than recursing into this
    // same-named one.
    androidx.compose.material3.SnackbarHost(
        hostState = hostState,
        snackbar =
            { data ->
                Snackbar(
                    snackbarData = data,
                    containerColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    actionColor = MaterialTheme.colorScheme.primary,
                    actionContentColor = MaterialTheme.colorScheme.background,
                )
            },
    )
}
