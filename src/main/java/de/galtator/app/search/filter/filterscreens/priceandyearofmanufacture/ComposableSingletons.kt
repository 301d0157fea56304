/*
 * Renders the price slider and the year-of-manufacture slider, each wired to its own remembered
 * nullable lower and upper bounds, and wraps each one in a Surface padded by 16 dp. Each lambda_2
 * passes lambda_1 as its content, which works because lambda_1 is declared first and so is
 * initialized first.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$PriceSliderKt` {
    // Price slider holding its own lower and upper price state
    @Suppress("ObjectPropertyName")
    internal val lambda_1 =
        @Composable {
            // Both bounds start as null, meaning unset. Because they are remembered, they survive
            // recomposition. Each change callback writes back into its state, so the slider
            // redraws with the new value.
            val stateMinPrice = remember { mutableStateOf<Int?>(null) }
            val stateMaxPrice = remember { mutableStateOf<Int?>(null) }
            PriceSlider(
                lowerPrice = stateMinPrice.value,
                higherPrice = stateMaxPrice.value,
                onLowerPriceChange = { stateMinPrice.value = it },
                onHigherPriceChange = { stateMaxPrice.value = it }
            )
        }

    @Suppress("ObjectPropertyName")
    internal val lambda_2 =
        @Composable { Surface(
            modifier = Modifier.padding(16.dp), content = lambda_1) }
}

internal object `ComposableSingletons$YearOfManufactureSliderKt` {
    // Year of manufacture slider holding its own lower and upper year state
    @Suppress("ObjectPropertyName")
    internal val lambda_1 =
        @Composable {
            // This follows the price pattern, but the state holds Long values. Null leaves a bound
            // unset.
            val stateMinYear = remember { mutableStateOf<Long?>(null) }
            val stateMaxYear = remember { mutableStateOf<Long?>(null) }
            YearOfManufactureSlider(
                lowerYear = stateMinYear.value,
                higherYear = stateMaxYear.value,
                onLowerYearChange = { stateMinYear.value = it },
                onHigherYearChange = { stateMaxYear.value = it }
            )
        }

    @Suppress("ObjectPropertyName")
    internal val lambda_2 =
        @Composable { Surface(
            modifier = Modifier.padding(16.dp), content = lambda_1) }
}
