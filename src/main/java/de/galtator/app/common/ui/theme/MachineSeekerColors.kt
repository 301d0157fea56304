/*
 * Holds the app's fixed Compose colors as 0xAARRGGBB constants in one object that callers read
 * directly; nothing here changes at runtime.
 */
package de.galtator.app.common.ui.theme

import androidx.compose.ui.graphics.Color

object MachineSeekerColors {
    val BlueLight = Color(0xFF337AB7)
    /**
     * The leading AA byte is alpha 170 of 255, so this blue is partly see-through, and its RGB
     * part matches ColorAccent rather than BlueLight.
     */
    val BlueLightTransparent = Color(0xAA303F9F)
    val BlueDark = Color(0xFF182354)

    val ColorAccent = Color(0xFF303F9F)
    val ColorBlueLight = Color(0xFFD9EDF7)
    val ColorBlueText = Color(0xFF31708F)

    val ColorImagePreview = Color(0xFFDDEDF6)

    val Yellow = Color(0xFFF8A20C)
    val YellowLight = Color(0xFFFFF200)
    val Orange = Color(0xFFEE731E)
    val Green = Color(0xFF28A745)
    val Red = Color(0xFFE81A35)

    val AlertTextColor = Color(0xFF0C5460)
    val AlertBackgroundColor = Color(0xFFD1ECF1)

    val GrayBackground = Color(0xFFF9F9F9)
    val GrayLight = Color(0xFF9A9A9A)
    val GrayMedium = Color(0xFFAAAAAA)
    /**
     * Partly see-through with the same alpha as BlueLightTransparent, and the same RGB as
     * GrayMedium.
     */
    val GrayMediumTransparent = Color(0xAAAAAAAA)
    val GrayText = Color(0xFF333333)
    val GraySectionBg = Color(0xFFDDDFE6)

    /**
     * The Gray50 to Gray900 ramp runs from lightest to darkest as the number grows.
     */
    val Gray50 = Color(0xFFFAFAFA)
    val Gray100 = Color(0xFFF5F5F5)
    val Gray200 = Color(0xFFEEEEEE)
    val Gray300 = Color(0xFFE0E0E0)
    val Gray400 = Color(0xFFBDBDBD)
    val Gray500 = Color(0xFF9E9E9E)
    val Gray600 = Color(0xFF757575)
    val Gray700 = Color(0xFF616161)
    val Gray800 = Color(0xFF424242)
    val Gray900 = Color(0xFF212121)
}
