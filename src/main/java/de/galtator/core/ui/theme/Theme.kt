/*
 * Defines the app's light Material 3 theme from three parts: a color scheme built from the
 * md_theme_light_ values, extra colors that Material 3 has no slot for, and composable getters for
 * the text styles. AppTheme puts the scheme and typography into MaterialTheme and provides the
 * extra colors through a composition local.
 */
package de.galtator.core.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * All five surface container roles get the same color, so Material components that pick different
 * container levels render with one surface color.
 */
val lightColors: ColorScheme = lightColorScheme(
    primary = md_theme_light_primary,
    onPrimary = md_theme_light_onPrimary,
    primaryContainer = md_theme_light_primaryContainer,
    onPrimaryContainer = md_theme_light_onPrimaryContainer,
    inversePrimary = md_theme_light_inversePrimary,
    secondary = md_theme_light_secondary,
    onSecondary = md_theme_light_onSecondary,
    secondaryContainer = md_theme_light_secondaryContainer,
    onSecondaryContainer = md_theme_light_onSecondaryContainer,
    tertiary = md_theme_light_tertiary,
    onTertiary = md_theme_light_onTertiary,
    tertiaryContainer = md_theme_light_tertiaryContainer,
    onTertiaryContainer = md_theme_light_onTertiaryContainer,
    background = md_theme_light_background,
    onBackground = md_theme_light_onBackground,
    surface = md_theme_light_surface,
    onSurface = md_theme_light_onSurface,
    surfaceVariant = md_theme_light_surfaceVariant,
    onSurfaceVariant = md_theme_light_onSurfaceVariant,
    surfaceTint = md_theme_light_surfaceTint,
    inverseSurface = md_theme_light_inverseSurface,
    inverseOnSurface = md_theme_light_inverseOnSurface,
    error = md_theme_light_error,
    onError = md_theme_light_onError,
    errorContainer = md_theme_light_errorContainer,
    onErrorContainer = md_theme_light_onErrorContainer,
    outline = md_theme_light_outline,
    outlineVariant = md_theme_light_outlineVariant,
    scrim = md_theme_light_scrim,
    surfaceContainerLowest = md_theme_light_color_surface_container,
    surfaceContainerLow = md_theme_light_color_surface_container,
    surfaceContainer = md_theme_light_color_surface_container,
    surfaceContainerHigh = md_theme_light_color_surface_container,
    surfaceContainerHighest = md_theme_light_color_surface_container,
)

/**
 * Colors beyond Material's scheme: a warning color family, an inverse background from
 * adPrimaryLight with onPrimary on it, and a link color.
 */
val extendedLight = ExtendedColorScheme(
    warning = ColorFamily(
        warningLight,
        onWarningLight,
        warningContainerLight,
        onWarningContainerLight,
    ),
    backgroundInverse = adPrimaryLight,
    onBackgroundInverse = md_theme_light_onPrimary,
    link = linkLight,
)

/**
 * Read through [ExtendedTheme.colors]; [AppTheme] provides it, and outside of it the light colors
 * apply.
 */
val localExtendedColors = staticCompositionLocalOf { extendedLight }

// The text appearances under their property names; Type.kt builds them.
val textAppearanceBody: TextStyle
    /**
     * Each style is a property with a composable getter, so it can be read only inside a
     * composition and is fetched again on every read.
     */
    @Composable
    get() = getTextAppearanceBody()

val textAppearanceLargeHeadline: TextStyle
    @Composable
    get() = getTextAppearanceLargeHeadline()

val textAppearanceHeadline: TextStyle
    @Composable
    get() = getTextAppearanceHeadline()

val textAppearanceSubheadline: TextStyle
    @Composable
    get() = getTextAppearanceSubheadline()

val textButtonAppearance: TextStyle
    @Composable
    get() = getTextButtonAppearance()

val textAppearanceFootnote: TextStyle
    @Composable
    get() = getTextAppearanceFootnote()

/**
 * Uses only the light scheme; it takes no input for a dark mode.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColors,
        typography = AppTypography,
    ) {
        // Because the local is static, changing the provided value recomposes the whole content,
        // not only the composables that read it.
        CompositionLocalProvider(localExtendedColors provides extendedLight, content = content)
    }
}
