/*
 * Declares the palette as top-level Compose colors: a light and a dark set of Material 3 slots,
 * then warning, ad and link colors per mode. Each literal is 0xAARRGGBB, so the leading FF makes
 * it fully opaque. Slots sharing a value hold separate literals, so editing one leaves its twins
 * unchanged; only the link colors alias other vals.
 */
package de.galtator.core.ui.theme

import androidx.compose.ui.graphics.Color

val md_theme_light_primary = Color(0xFF337AB7)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFEAF1F7)
val md_theme_light_onPrimaryContainer = Color(0xFF000000)
val md_theme_light_secondary = Color(0xFF26863C)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFEAF1F7)
val md_theme_light_onSecondaryContainer = Color(0xFF0F1D2A)
/**
 * Same literal as md_theme_light_primary, so tertiary matches primary in the light theme; edit
 * both together.
 */
val md_theme_light_tertiary = Color(0xFF337AB7)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFD1ECF1)
val md_theme_light_onTertiaryContainer = Color(0xFF09414A)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)

val md_theme_light_background = Color(0xFFFFFFFF) // clean pure white screen
val md_theme_light_onBackground = Color(0xFF000000)
val md_theme_light_surface = Color(0xFFFFFFFF) // flat surface
/**
 * Same literal as primaryContainer, secondaryContainer, surfaceVariant, inverseSurface,
 * inversePrimary and surfaceTint; the light theme reuses this one tint across those slots.
 */
val md_theme_light_color_surface_container = Color(0xFFEAF1F7)
val md_theme_light_onSurface = Color(0xFF001B3D)
val md_theme_light_surfaceVariant = Color(0xFFEAF1F7)
val md_theme_light_onSurfaceVariant = Color(0xFF42474E)
val md_theme_light_outline = Color(0xFF73777F) // divider/border color
val md_theme_light_inverseOnSurface = Color(0xFF000000)
val md_theme_light_inverseSurface = Color(0xFFEAF1F7)
val md_theme_light_inversePrimary = Color(0xFFEAF1F7)
val md_theme_light_surfaceTint = Color(0xFFEAF1F7) // Technical tint uses same as container
val md_theme_light_outlineVariant = Color(0xFFC2C7CF)
val md_theme_light_scrim = Color(0xFF000000)


val md_theme_dark_primary = Color(0xFF9BCBFF)
val md_theme_dark_onPrimary = Color(0xFF003256)
val md_theme_dark_primaryContainer = Color(0xFF004A79)
val md_theme_dark_onPrimaryContainer = Color(0xFFD0E4FF)
val md_theme_dark_secondary = Color(0xFFBAC8DB)
val md_theme_dark_onSecondary = Color(0xFF243240)
val md_theme_dark_secondaryContainer = Color(0xFF3B4857)
val md_theme_dark_onSecondaryContainer = Color(0xFFD6E4F7)
/**
 * The dark tertiary family repeats the dark primary family value for value.
 */
val md_theme_dark_tertiary = Color(0xFF9BCBFF)
val md_theme_dark_onTertiary = Color(0xFF003256)
val md_theme_dark_tertiaryContainer = Color(0xFF004A79)
val md_theme_dark_onTertiaryContainer = Color(0xFFD0E4FF)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)

/**
 * Background, surface and inverseOnSurface share this value in dark mode; it is also the light
 * onSurface color.
 */
val md_theme_dark_background = Color(0xFF001B3D)
val md_theme_dark_onBackground = Color(0xFFD6E3FF)
val md_theme_dark_surface = Color(0xFF001B3D)
val md_theme_dark_onSurface = Color(0xFFD6E3FF)
val md_theme_dark_surfaceVariant = Color(0xFF42474E)
val md_theme_dark_onSurfaceVariant = Color(0xFFC2C7CF)
val md_theme_dark_outline = Color(0xFF8C9199)
val md_theme_dark_inverseOnSurface = Color(0xFF001B3D)
val md_theme_dark_inverseSurface = Color(0xFFD6E3FF)
val md_theme_dark_inversePrimary = Color(0xFF00629F)
val md_theme_dark_surfaceTint = Color(0xFF9BCBFF)
val md_theme_dark_outlineVariant = Color(0xFF42474E)
val md_theme_dark_scrim = Color(0xFF000000)

val warningLight = Color(0xFF775A0B)
val onWarningLight = Color(0xFFFFFFFF)
val warningContainerLight = Color(0xFFFEF4E2)
val onWarningContainerLight = Color(0xFF5B4300)

val adPrimaryLight = Color(0xFF23264F)
val linkLight = md_theme_light_primary // Blue for links

val warningDark = Color(0xFFE9C16C)
val onWarningDark = Color(0xFF3F2E00)
/**
 * Same literal as onWarningContainerLight.
 */
val warningContainerDark = Color(0xFF5B4300)
val onWarningContainerDark = Color(0xFFFFDF9D)

/**
 * Identical to adPrimaryLight, so the ad color does not change between light and dark.
 */
val adPrimaryDark = Color(0xFF23264F)
/**
 * Aliases linkLight, itself md_theme_light_primary, so links use one color in both modes;
 * top-level vals initialize in file order, so these aliases must stay below their sources.
 */
val linkDark = linkLight
