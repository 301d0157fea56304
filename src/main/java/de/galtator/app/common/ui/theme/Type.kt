/*
 * App typography that overrides only the button style: normal weight, 14sp, 0.25sp letter spacing.
 * Every other style keeps its Material default.
 */
package de.galtator.app.common.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val typography = Typography(
    button = TextStyle.Default.copy(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.25.sp,
    )
)
