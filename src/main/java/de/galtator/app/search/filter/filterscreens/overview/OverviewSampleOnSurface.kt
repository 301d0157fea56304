/*
 * Wraps the Overview sample in a Material 3 Surface, which supplies its background.
 */
package de.galtator.app.search.filter.filterscreens.overview

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun OverviewSampleOnSurface() {
    Surface(content = { OverviewSample() })
}
