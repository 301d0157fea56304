/*
 * Creates one FilterScreenNavigationState per call site and keeps it across recompositions.
 */
package de.galtator.app.search.filter.filterscreens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberFilterScreenNavigationState(): FilterScreenNavigationState =
    remember {
        FilterScreenNavigationState()
    }
