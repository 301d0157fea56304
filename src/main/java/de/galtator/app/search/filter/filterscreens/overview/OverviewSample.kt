/*
 * Shows Overview with an empty first lambda and a second lambda that returns 3.
 */
package de.galtator.app.search.filter.filterscreens.overview

import androidx.compose.runtime.Composable

@Composable
internal fun OverviewSample() {
    Overview({ }, { 3 })
}
