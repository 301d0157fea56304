package de.galtator.app.start.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is created once when the object loads, so every use receives the same instance.
 */
internal object `ComposableSingletons$LoadingHorizontalListingCardKt` {

    /*
     * Empty content of the loading listing card
     */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {}

    /*
     * Renders the loading listing card with its default modifier
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        LoadingHorizontalListingCard()
    }
}
