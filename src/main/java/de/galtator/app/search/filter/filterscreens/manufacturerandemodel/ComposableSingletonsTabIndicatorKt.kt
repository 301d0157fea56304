/*
 * Holds a composable that shows TabIndicator above the manufacturer and model labels, plus a row
 * of numbered buttons. One remembered index drives both: the TabIndicator callback and each button
 * write it, and an animated float follows it as the offset.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R

object `ComposableSingletons$TabIndicatorKt` {
    // Tab indicator over the manufacturer and model tabs, with one button per tab to select it
    internal val lambda_1: @Composable () -> Unit = {
        Column {
            val tabs = listOf(
                stringResource(R.string.hersteller),
                stringResource(R.string.modell)
            )
            // Starts on the first tab, and remember keeps the choice across recompositions.
            var selectedIndex by remember { mutableIntStateOf(0) }
            // Animates toward the index as a float, so switching from 0 to 1 moves through
            // fractions instead of jumping.
            val offset = animateFloatAsState(selectedIndex.toFloat(), label = "offset")
            TabIndicator(tabs, selectedIndex, offset, { selectedIndex = it })
            Spacer(Modifier.height(dimensionResource(R.dimen.layout_large)))
            Row {
                tabs.forEachIndexed { index, _ ->
                    Button(
                        onClick = { selectedIndex = index },
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.layout_xs))
                    ) {
                        // Labels count from one, so index 0 shows 1 and index 1 shows 2.
                        Text((index + 1).toString())
                    }
                }
            }
        }
    }
}
