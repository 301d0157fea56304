/*
 * Shows a NavigationTab with a fixed sample label, badge count and result count.
 */
package de.galtator.app.search.filter.filterscreens.overview

import androidx.compose.runtime.Composable

@Composable
internal fun NavigationTabSample() {
    NavigationTab(label = "Last used filters", badgeCount = 5, resultCount = 83303)
}
