/*
 * Holds a shared composable lambda that draws the Material search icon with a fixed content
 * description, for reuse as icon content.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object `ComposableSingletons$ManufacturerAndModelKt` {
    // Search icon content
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Search Icon")
    }
}
