/*
 * Wraps EmptySearchScreen in AppTheme so its Material lookups resolve against that theme.
 */
package de.galtator.app.favorites.mysearches

import androidx.compose.runtime.Composable
import de.galtator.core.ui.theme.AppTheme

@Composable
fun ThemedEmptySearchScreen() {
    AppTheme {
        EmptySearchScreen()
    }
}
