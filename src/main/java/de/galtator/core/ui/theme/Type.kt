/*
 * Defines the app's text styling in two forms: a Material 3 Typography built from the library
 * defaults with the bundled font family swapped in, and composable helpers that build standalone
 * TextStyles from dimension resources. AppTypography is a plain value that can be handed to a
 * MaterialTheme. The helpers must run inside composition because they read resources and, all but
 * the body style, the current MaterialTheme color scheme. Every style here uses the single
 * fontFamily, so changing it changes all of them.
 */
package de.galtator.core.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import de.galtator.core.ui.R

/**
 * Only two faces are registered, for Normal and Bold, so any other weight a style asks for is
 * matched against these two.
 */
val fontFamily = FontFamily(
    Font(R.font.default_font_regular, FontWeight.Normal),
    Font(R.font.default_font_bold, FontWeight.Bold),
)
/**
 * Library default Material 3 styles. Each AppTypography entry copies one and swaps in fontFamily,
 * so sizes and weights stay the defaults unless set below, as for titleLarge and bodyMedium.
 */
val baseline = Typography()

// Set of Material typography styles to start with
val AppTypography = Typography(
    displayLarge = baseline.displayLarge.copy(fontFamily = fontFamily),
    displayMedium = baseline.displayMedium.copy(fontFamily = fontFamily),
    displaySmall = baseline.displaySmall.copy(fontFamily = fontFamily),
    headlineLarge = baseline.headlineLarge.copy(fontFamily = fontFamily),
    headlineMedium = baseline.headlineMedium.copy(fontFamily = fontFamily),
    headlineSmall = baseline.headlineSmall.copy(fontFamily = fontFamily),
    titleLarge = baseline.titleLarge.copy(
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em
    ),
    titleMedium = baseline.titleMedium.copy(fontFamily = fontFamily),
    titleSmall = baseline.titleSmall.copy(fontFamily = fontFamily),
    bodyLarge = baseline.bodyLarge.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
    bodyMedium = baseline.bodyMedium.copy(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.25.em
    ),
    bodySmall = baseline.bodySmall.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
    labelLarge = baseline.labelLarge.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
    labelMedium = baseline.labelMedium.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
    labelSmall = baseline.labelSmall.copy(fontFamily = fontFamily, lineHeight = 1.25.em),
)

/**
 * Reads the dimen as dp and reuses its number as sp. For example, a 16dp resource becomes 16.sp,
 * which then follows the user's font scale, and 1.25.em gives it a 20sp line height. No color is
 * set, so the caller's content color applies.
 */
@Composable
fun getTextAppearanceBody(): TextStyle {
    return TextStyle(
        fontSize = dimensionResource(R.dimen.body_font_size).value.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.25.em
    )
}

/**
 * Bold with lineHeight 1.em, so lines sit exactly one font size apart. The color comes from the
 * MaterialTheme in scope, so the result depends on where it is called.
 */
@Composable
fun getTextAppearanceLargeHeadline(): TextStyle {
    return TextStyle(
        fontSize = dimensionResource(R.dimen.large_headline_font_size).value.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}

/**
 * Matches the large headline style except for the dimen that sets its size.
 */
@Composable
fun getTextAppearanceHeadline(): TextStyle {
    return TextStyle(
        fontSize = dimensionResource(R.dimen.headline_font_size).value.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}

/**
 * Differs from getTextAppearanceHeadline only in the dimen it reads.
 */
@Composable
fun getTextAppearanceSubheadline(): TextStyle {
    return TextStyle(
        fontSize = dimensionResource(R.dimen.subheadline_font_size).value.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}


/**
 * Same weight, line height and color as the headline helpers, sized by button_text_font_size.
 */
@Composable
fun getTextButtonAppearance(): TextStyle {
    return TextStyle(
        fontSize = dimensionResource(R.dimen.button_text_font_size).value.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 1.em,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}

/**
 * Leaves lineHeight unspecified instead of fixing it in em, so its line spacing is not tied to the
 * font size as in the other helpers.
 */
@Composable
fun getTextAppearanceFootnote(): TextStyle {
    return TextStyle(
        fontSize = dimensionResource(R.dimen.footnote_text_font_size).value.sp,
        fontWeight = FontWeight.Normal,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        color = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}
