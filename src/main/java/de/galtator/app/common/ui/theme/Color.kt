/*
 * Material text field colors that keep the library defaults, except for a background made from the
 * theme surface color at 12% opacity.
 */
package de.galtator.app.common.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable

@Composable
fun textFieldColors(): TextFieldColors =
    TextFieldDefaults.textFieldColors(
        backgroundColor = MaterialTheme.colors.surface.copy(alpha = 0.12f)
    )
