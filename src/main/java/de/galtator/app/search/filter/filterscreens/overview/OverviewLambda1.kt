package de.galtator.app.search.filter.filterscreens.overview

import androidx.compose.runtime.Composable

@Composable
internal fun OverviewLambda1() {
    // Both callbacks are constants: the first does nothing, the second always returns 3.
    Overview({ }, { 3 })
}
