/*
 * Keeps which filter screen is shown and which active filter it belongs to, in Compose state so
 * readers recompose on change. Only navigateTo and reset can change currentScreen from outside.
 */
package de.galtator.app.search.filter.filterscreens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.galtator.app.search.filter.model.ActiveFilter

/**
 * State-Holder für die Navigation innerhalb des Filter-Bildschirms
 */
class FilterScreenNavigationState {
    var currentScreen by mutableStateOf<FilterScreenType>(FilterScreenType.Overview)
        private set

    var activeFilter by mutableStateOf<ActiveFilter?>(null)

    constructor() {
        activeFilter = null
    }

    /**
     * Opens straight on the Properties screen for the given filter, whatever its key.
     */
    constructor(activeFilter: ActiveFilter) {
        currentScreen = FilterScreenType.Properties
        this.activeFilter = activeFilter
    }

    fun navigateTo(
        screen: FilterScreenType,
        filter: ActiveFilter? = null
    ) {
        currentScreen = screen
        // Leaving out filter sets it back to null.
        activeFilter = filter
    }

    fun reset() {
        currentScreen = FilterScreenType.Overview
        activeFilter = null
    }
}
