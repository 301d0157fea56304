/*
 * Groups a button's label text, optional icon resource id and Material 3 colors, visible only in
 * this file.
 */
package de.galtator.core.ui.components.listingcard

import androidx.compose.material3.ButtonColors

private data class ButtonConfig(val text: String, val iconRes: Int?, val colors: ButtonColors)
