/*
 * Renders the price and year-of-manufacture filter sections of a search screen. Each slider or
 * checkbox change becomes exactly one onSetFilter call. That call carries a fixed id string, the
 * new value, a localized title and an action. The action comes from getFilterAction, which is told
 * whether the value is set. A null bound turns into an empty title with checked = false. A set
 * bound gets a title built by filling the string resource with the formatted value.
 */
package de.galtator.app.search.filter.filterscreens.priceandyearofmanufacture

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.utils.extensions.formatAsPrice

/**
 * Matches a single non-digit character, so replacing every match with "" turns "1.500 €" into
 * "1500".
 */
val NonDigitRegex = Regex("\\D")

@Composable
fun PriceFilter(
    priceFrom: Int?,
    priceTo: Int?,
    withPrice: Boolean,
    onSetFilter: (
        id: String,
        value: Any?,
        title: String,
        action: UpdateFilterEvent.SingleFilterEvent.FilterAction
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    // Labels are read here, in composition, because stringResource is composable and cannot be
    // called from inside the plain callback lambdas below.
    val priceFromFilterLabel: String = stringResource(id = R.string.price_from_filter)
    val priceToFilterLabel: String = stringResource(id = R.string.price_to_filter)
    val withPriceFilterLabel: String = stringResource(id = R.string.with_price_filter)
    Column(modifier) {
        // Both bounds are reported separately under "price-from" and "price-to". A value of 1500
        // goes out as the raw Int, while its title is the resource text with the EUR-formatted
        // price substituted in.
        PriceSlider(
            priceFrom = priceFrom,
            priceTo = priceTo,
            onSetPriceFrom = { price: Int? ->
                onSetFilter(
                    "price-from",
                    price,
                    if (price != null) String.format(
                        priceFromFilterLabel,
                        price.formatAsPrice("EUR")
                    ) else "",
                    UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                        checked = price != null
                    )
                )
            },
            onSetPriceTo = { price: Int? ->
                onSetFilter(
                    "price-to",
                    price,
                    if (price != null) String.format(
                        priceToFilterLabel,
                        price.formatAsPrice("EUR")
                    ) else "",
                    UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                        checked = price != null
                    )
                )
            },
            modifier = Modifier.padding(start = 12.dp)
        )

        // Unlike the sliders, the checkbox sends the Boolean itself as the value. It also sends
        // the same label as the title whether it is checked or not. Only the action changes with
        // the checked flag.
        SearchFilterCheckbox(
            checked = withPrice,
            onCheckedChange = { value: Boolean ->
                onSetFilter(
                    "with-price",
                    value,
                    withPriceFilterLabel,
                    UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                        checked = value
                    )
                )
            },
            label = withPriceFilterLabel
        )
    }
}

/**
 * The year bounds are Long timestamps. The timestamp is what goes to onSetFilter as the value,
 * while the title shows only the year that getYearFromTimestamp extracts from it.
 */
@Composable
fun YearOfManufactureFilter(
    yearFrom: Long?,
    yearTo: Long?,
    onSetFilter: (
        id: String,
        value: Any?,
        title: String,
        action: UpdateFilterEvent.SingleFilterEvent.FilterAction
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    // These are resolved in composition for the same reason as the price labels, since the
    // callbacks cannot call stringResource.
    val manufacturedFromFilterLabel = stringResource(id = R.string.manufactured_from_filter)
    val manufacturedToFilterLabel = stringResource(id = R.string.manufactured_to_filter)
    Column(modifier) {
        // No modifier is passed here, so the slider keeps its defaults, unlike the padded price
        // slider.
        YearOfManufactureSlider(
            fromTimestamp = yearFrom,
            toTimestamp = yearTo,
            onSetManufacturedFrom = { value: Long? ->
                onSetFilter(
                    "manufactured-from",
                    value,
                    if (value != null) String.format(
                        manufacturedFromFilterLabel,
                        getYearFromTimestamp(value)
                    ) else "",
                    UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                        checked = value != null
                    )
                )
            },
            onSetManufacturedTo = { value: Long? ->
                onSetFilter(
                    "manufactured-to",
                    value,
                    if (value != null) String.format(
                        manufacturedToFilterLabel,
                        getYearFromTimestamp(value)
                    ) else "",
                    UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                        checked = value != null
                    )
                )
            }
        )
    }
}
