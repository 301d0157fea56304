/*
 * Places the NavigationTab sample inside a Material 3 Surface, which gives it a background.
 */
package de.galtator.app.search.filter.filterscreens.overview

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun NavigationTabSampleOnSurface() {
    Surface(content = { NavigationTabSample() })
}
