/*
 * Shared Compose design values: a dp spacing scale, a card corner radius, fixed colors, and top
 * app bar colors built from them.
 */
package de.galtator.core.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Standardized layout paddings
val LayoutXxs = 2.dp
val LayoutXs = 4.dp
val LayoutSmall = 8.dp
val LayoutStandard = 16.dp
val LayoutMedium = 24.dp
val LayoutLarge = 32.dp
val LayoutXl = 64.dp

// Standardized card corners
val CardCornerRadius = 10.dp

val AuctionOrange = Color(0xFFBC4B08)

val Gray80 = Color(0xFF505050)

val Gray150 = Color(0xFF969696)

val Gray220 = Color(0xFFDCDCDC)

val Gray250 = Color(0xFFFAFAFA)

/**
 * Background color that the top app bar below uses for its container.
 */
val NewBackground = Gray250

/**
 * Must be read inside a composable because it reads MaterialTheme; the bar shows NewBackground
 * normally and switches to the theme's surfaceContainer once content scrolls under it.
 */
val TopAppBarColors
    @Composable
    get() = TopAppBarDefaults.topAppBarColors(
        containerColor = NewBackground,
        scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
    )
