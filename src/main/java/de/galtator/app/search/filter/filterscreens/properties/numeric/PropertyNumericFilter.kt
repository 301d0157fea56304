/*
 * Shows a from/to editor for one numeric property filter and turns each edit into an add or remove
 * event. The starting texts for both ends are read from the active filters through the helper.
 * Every change is parsed back into a Bundle and passed to onSetFilter under the "properties"
 * category. A change is a removal when the text equals the localized "any" label, and an addition
 * with a readable description otherwise. Focus moves to the editor when it first appears and is
 * cleared by tapping the surrounding area.
 */
package de.galtator.app.search.filter.filterscreens.properties.numeric

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyValueKey
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent

/**
 * onSetFilter receives the category, the value Bundle, a display text and the action; the helper
 * is a parameter so a different instance can be supplied.
 */
@Composable
fun PropertyNumericFilter(
    property: PropertyFilter,
    activeFilterForProperty: Map<String, ActiveFilter>?,
    onSetFilter: (String, Any, String, UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
    helper: PropertyFilterViewHelper = PropertyFilterViewHelper()
) {

    val focusManager = LocalFocusManager.current

    // Edited text equal to this label means the user reset that end of the range.
    val anyValueString = stringResource(R.string.price_filter_any_value)

    // remember keeps one requester across recompositions, so the effect below and NumericRangeView
    // refer to the same object.
    val focusRequester = remember { FocusRequester() }

    // request Focus on opening the numeric filter view
    LaunchedEffect(Unit) {
        // The constant key makes this run once per entry into composition, not on every
        // recomposition.
        focusRequester.requestFocus()
    }

    // The click has no indication, so tapping empty space only drops focus without a ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                focusManager.clearFocus()
            }
    ) {
        // Recomputed on each recomposition, so the shown values follow the current active filters.
        val initialValueSearchFilterFrom = helper.getValueForActiveFilter(
            activeFilterForProperty = activeFilterForProperty,
            property = property,
            valueKey = SearchFilterPropertyValueKey.VALUE_FROM
        )
        val initialValueSearchFilterTo = helper.getValueForActiveFilter(
            activeFilterForProperty = activeFilterForProperty,
            property = property,
            valueKey = SearchFilterPropertyValueKey.VALUE_TO
        )

        // LEFT edits the lower bound (VALUE_FROM), and RIGHT edits the upper bound (VALUE_TO).
        NumericRangeView(
            onValueChange = { value, type ->

                val valueKey =
                    if (type == NumericRangeSliderElement.LEFT) SearchFilterPropertyValueKey.VALUE_FROM else SearchFilterPropertyValueKey.VALUE_TO

                val searchFilterBundle = helper.getSearchFilterBundleForValue(
                    property = property,
                    value = value,
                    valueKey = valueKey
                )

                if (value == anyValueString) {
                    // The Bundle is still sent so the receiver knows which property and which end
                    // to drop; the display text is the "any" label itself.
                    onSetFilter(
                        "properties",
                        searchFilterBundle,
                        value,
                        UpdateFilterEvent.SingleFilterEvent.FilterAction.REMOVE
                    )
                } else {
                    // When no property can be built from the Bundle, no event is sent and the
                    // existing filter for that end is left as it was.
                    SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(
                        bundle = searchFilterBundle
                    )?.let { searchFilterProperty ->

                        onSetFilter(
                            "properties",
                            searchFilterBundle,
                            SearchFilterPropertyHelper().description(
                                searchFilterProperty, property
                            ),
                            UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD
                        )
                    }
                }

            },
            anyString = anyValueString,
            leftValue = initialValueSearchFilterFrom,
            rightValue = initialValueSearchFilterTo,
            suffix = property.unit,
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.layout_small) // outer padding
            ),
            requester = focusRequester,
        )
    }
}
