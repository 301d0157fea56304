/*
 * Exposes the ExtendedColorScheme currently provided through localExtendedColors to composables.
 */
package de.galtator.core.ui.theme

import androidx.compose.runtime.Composable

object ExtendedTheme {
    val colors: ExtendedColorScheme
        @Composable
        get() = localExtendedColors.current
}
