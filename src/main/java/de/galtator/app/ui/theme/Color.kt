/*
 * Defines the light-theme palette as top-level Compose Color constants, one for each Material role
 * name, such as primary, container, surface, error and outline. Each literal is a packed
 * 0xAARRGGBB value whose leading FF gives full opacity. Several roles repeat the same value on
 * purpose: primaryContainer, secondaryContainer, surfaceVariant, inverseSurface, inversePrimary,
 * surfaceTint and the surface container all use 0xFFEAF1F7. Because each constant is separate,
 * changing one of these roles leaves the others unchanged.
 */
package de.galtator.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Primary and tertiary share 0xFF337AB7, so both must be edited to keep them matched.
 */
val md_theme_light_primary = Color(0xFF337AB7)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFEAF1F7)
val md_theme_light_onPrimaryContainer = Color(0xFF000000)
val md_theme_light_secondary = Color(0xFF26863C)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFEAF1F7)
val md_theme_light_onSecondaryContainer = Color(0xFF0F1D2A)
val md_theme_light_tertiary = Color(0xFF337AB7)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFFFFFFF)
val md_theme_light_onTertiaryContainer = Color(0xFF001D34)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
val md_theme_light_background = Color(0xFFFFFFFF)
val md_theme_light_onBackground = Color(0xFF000000)
val md_theme_light_surface = Color(0xFFFFFFFF)
val md_theme_light_color_surface_container = Color(0xFFEAF1F7)
val md_theme_light_onSurface = Color(0xFF001B3D)
val md_theme_light_surfaceVariant = Color(0xFFEAF1F7)
val md_theme_light_onSurfaceVariant = Color(0xFF42474E)
val md_theme_light_outline = Color(0xFF73777F)
val md_theme_light_inverseOnSurface = Color(0xFF000000)
val md_theme_light_inverseSurface = Color(0xFFEAF1F7)
val md_theme_light_inversePrimary = Color(0xFFEAF1F7)
val md_theme_light_shadow = Color(0xFF000000)
val md_theme_light_surfaceTint = Color(0xFFEAF1F7)
val md_theme_light_outlineVariant = Color(0xFFC2C7CF)
val md_theme_light_scrim = Color(0xFF000000)
