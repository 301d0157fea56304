/*
 * Shows a year-range slider for one property filter and reports each thumb change as a filter
 * update. The starting from and to values come from activeFilter through the helper, or the
 * localized any label when the helper returns none. They go to NumericRangeSlider together with
 * DateNumericRangeSliderInterface. A change becomes a bundle for VALUE_FROM or VALUE_TO, is turned
 * into a filter property and is passed to onSetFilter under "properties". Tapping empty space
 * clears focus.
 */
package de.galtator.app.search.filter.filterscreens.properties.date

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.properties.NumericRangeSlider
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyValueKey
import de.galtator.app.search.filter.filterscreens.properties.numeric.NumericRangeSliderElement
import de.galtator.app.search.filter.filterscreens.properties.numeric.PropertyFilterViewHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent

@Composable
fun PropertyDateFilter(
    property: PropertyFilter,
    activeFilter: Map<String, ActiveFilter>?,
    onSetFilter: (String, Any, String, UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
    propertyFilterViewHelper: PropertyFilterViewHelper = PropertyFilterViewHelper()
) {
    val focusManager = LocalFocusManager.current
    // This is the same string resource as the interface's anyTitle, so the slider's any output
    // compares equal to it below.
    val anyValue = stringResource(id = R.string.price_filter_any_value)
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so focus is requested only once each time this composable enters composition.
    LaunchedEffect(Unit, block = {
        focusRequester.requestFocus()
    })


    // Keyed on activeFilter, so a new map reloads both values from the stored filter and replaces
    // whatever was shown before.
    val valueFrom = remember(activeFilter) {
        mutableStateOf(
            propertyFilterViewHelper.getValueForActiveFilter(
                activeFilter,
                property,
                SearchFilterPropertyValueKey.VALUE_FROM
            ) ?: anyValue
        )
    }
    val valueTo = remember(activeFilter) {
        mutableStateOf(
            propertyFilterViewHelper.getValueForActiveFilter(
                activeFilter,
                property,
                SearchFilterPropertyValueKey.VALUE_TO
            ) ?: anyValue
        )
    }

    // The full-size, indication-free clickable catches taps outside the slider without a ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Clearing focus here is what lets a tap on empty space leave a text field the
                // slider may have focused.
                focusManager.clearFocus()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // LEFT maps to VALUE_FROM and RIGHT to VALUE_TO. If the helper builds no filter property
        // from the bundle, nothing is reported. A value equal to the any label is sent as REMOVE,
        // so an unbounded end drops its filter; any other value is sent as ADD. A null unit
        // becomes an empty suffix.
        NumericRangeSlider(
            leftValue = valueFrom.value,
            rightValue = valueTo.value,
            suffix = property.unit ?: "",
            modifier = Modifier.padding(16.dp),
            requester = focusRequester,
            viewInterface = DateNumericRangeSliderInterface(),
            onValueChange = { value, element ->
                val searchFilterBundle =
                    propertyFilterViewHelper.getSearchFilterBundleForValue(
                        property,
                        value,
                        if (element == NumericRangeSliderElement.LEFT) SearchFilterPropertyValueKey.VALUE_FROM else SearchFilterPropertyValueKey.VALUE_TO
                    )

                val searchFilterProperty = SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(
                    searchFilterBundle
                )

                searchFilterProperty?.let { filterProperty ->
                    onSetFilter(
                        "properties",
                        searchFilterBundle,
                        SearchFilterPropertyHelper().description(filterProperty, property),
                        if (value == anyValue) UpdateFilterEvent.SingleFilterEvent.FilterAction.REMOVE else UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD
                    )
                }
            }
        )
    }
}
