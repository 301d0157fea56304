/*
 * Builds the app's Material 3 look: a light color scheme from the md_theme_light_* constants, one
 * font family with regular and bold faces, and a set of text styles whose sizes come from
 * dimension resources. AppTheme wraps content in MaterialTheme with that scheme and a typography
 * copied from the enclosing one. The text-style getters are @Composable because dimensionResource
 * reads the current resources, so they can only be read during composition. AppTheme uses
 * LightColors regardless of the system's dark-mode setting.
 */
package de.galtator.app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.em

import de.galtator.app.R

/**
 * All five surfaceContainer roles get the same color, so Material components that pick different
 * container levels render with an identical surface.
 */
val LightColors: ColorScheme = lightColorScheme(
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
 * Only Normal and Bold faces are registered, so text requesting any other weight is matched to the
 * closer of these two.
 */
val fontFamily = FontFamily(
    Font(R.font.default_font_regular, FontWeight.Normal),
    Font(R.font.default_font_bold, FontWeight.Bold)
)

/**
 * The dimension's Dp number is reused as sp, so a 16dp resource yields 16sp, which scales with the
 * user's font size. With 1.25em, a 16sp line is 20sp tall. Color is left unspecified, so the
 * surrounding content color applies.
 */
val textAppearanceBody: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = TextUnit(dimensionResource(R.dimen.body_font_size).value, TextUnitType.Sp),
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.25.em
    )

/**
 * A 1em line height equals the font size, so wrapped headline lines get no extra spacing. The
 * color is the constant itself rather than a read from MaterialTheme, so a different scheme passed
 * in elsewhere does not change it.
 */
val textAppearanceLargeHeadline: TextStyle
    @Composable
    get() = TextStyle(
        color = md_theme_light_onPrimaryContainer,
        fontSize = TextUnit(dimensionResource(R.dimen.large_headline_font_size).value, TextUnitType.Sp),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em
    )

val textAppearanceHeadline: TextStyle
    @Composable
    get() = TextStyle(
        color = md_theme_light_onPrimaryContainer,
        fontSize = TextUnit(dimensionResource(R.dimen.headline_font_size).value, TextUnitType.Sp),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em
    )

val textAppearanceSubheadline: TextStyle
    @Composable
    get() = TextStyle(
        color = md_theme_light_onPrimaryContainer,
        fontSize = TextUnit(dimensionResource(R.dimen.subheadline_font_size).value, TextUnitType.Sp),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em
    )

val textButtonAppearance: TextStyle
    @Composable
    get() = TextStyle(
        color = md_theme_light_onPrimaryContainer,
        fontSize = TextUnit(dimensionResource(R.dimen.button_text_font_size).value, TextUnitType.Sp),
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em
    )

/**
 * No lineHeight is set here, so footnotes keep the default spacing instead of the 1em or 1.25em
 * used by the other styles.
 */
val textAppearanceFootnote: TextStyle
    @Composable
    get() = TextStyle(
        color = md_theme_light_onPrimaryContainer,
        fontSize = TextUnit(dimensionResource(R.dimen.footnote_text_font_size).value, TextUnitType.Sp),
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily
    )


/**
 * Each call rebuilds the typography from the current resources, so changes to the dimension
 * resources take effect on recomposition.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // This is read before the new MaterialTheme is applied. It yields the typography of any
    // enclosing theme, or Material's defaults at the root, so nested AppTheme calls build on the
    // outer copy.
    val baseTypography = MaterialTheme.typography
    // titleLarge keeps the large headline's bold weight, color and 1em line height but takes its
    // size from the navigation title dimension. Body and label styles keep their base sizes and
    // gain only the font and 1.25em spacing.
    MaterialTheme(
        colorScheme = LightColors,
        typography = baseTypography.copy(
            titleLarge = textAppearanceLargeHeadline.copy(
                fontSize = TextUnit(dimensionResource(R.dimen.navigation_title_font_size).value, TextUnitType.Sp)
            ),
            bodyLarge = MaterialTheme.typography.bodyLarge.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
            bodyMedium = MaterialTheme.typography.bodyMedium.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
            bodySmall = MaterialTheme.typography.bodySmall.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
            labelLarge = MaterialTheme.typography.labelLarge.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
            labelMedium = MaterialTheme.typography.labelMedium.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
            labelSmall = MaterialTheme.typography.labelSmall.copy(fontFamily = fontFamily, lineHeight = 1.25.em)
        ),
        content = content
    )
}
