package de.galtator.app.start.views

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared empty card body, created once and reused everywhere.
 */
internal object `ComposableSingletons$LoadingCategoryCardKt` {

    /*
     * Empty content of the loading category card
     */
    internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {}
}
