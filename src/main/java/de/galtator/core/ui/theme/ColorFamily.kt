/*
 * Groups a color and its container variant, each paired with the matching on-color.
 */
package de.galtator.core.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
