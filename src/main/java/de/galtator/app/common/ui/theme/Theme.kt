/*
 * Wraps Compose content in a Material theme that uses a light color scheme built from
 * MachineSeekerColors and the typography from Type.kt; any color not set here keeps its
 * lightColors default.
 */
package de.galtator.app.common.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val MachineseekerColorScheme = lightColors(
    primary = MachineSeekerColors.BlueLight,
    primaryVariant = MachineSeekerColors.BlueDark,
    secondary = MachineSeekerColors.ColorAccent,
)

@Composable
fun MachineSeekerTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = MachineseekerColorScheme,
        typography = typography,
        content = content
    )
}
