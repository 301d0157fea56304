package de.galtator.core.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Extended colors not covered by M3's ColorScheme.
 * Access via [de.galtator.core.ui.theme.ExtendedTheme.colors]
 */
data class ExtendedColorScheme(
    // Warning / semantic
    val warning: ColorFamily,

    // Background variants
    val backgroundInverse: Color,
    val onBackgroundInverse: Color,

    // Link accent
    val link: Color,
)
