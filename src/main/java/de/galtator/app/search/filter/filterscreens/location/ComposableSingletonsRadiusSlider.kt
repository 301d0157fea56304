package de.galtator.app.search.filter.filterscreens.location

import androidx.compose.runtime.Composable

// Holds the composable lambda shared by the radius slider.
internal object `ComposableSingletons$RadiusSliderKt` {
    /**
     * Initialized once, so every caller shares this same lambda instance.
     */
    val lambda_1: @Composable () -> Unit = { RadiusSliderLambda1() }
}
