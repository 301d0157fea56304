/*
 * Shows a percent range filter as a NumericRangeSlider whose two text values come from the active
 * filters, with full-range defaults. The slider's text field gets focus once on entry, and a tap
 * on empty space around the slider clears that focus. Each edited value goes through viewHelper
 * into a search filter bundle. The bundle is read back into a property to build its description
 * and is then reported through onSetFilter under the name "properties", as either an add or a
 * remove.
 */
package de.galtator.app.search.filter.filterscreens.properties.percent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.properties.NumericRangeSlider
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyValueKey
import de.galtator.app.search.filter.filterscreens.properties.numeric.NumericRangeSliderElement
import de.galtator.app.search.filter.filterscreens.properties.numeric.PropertyFilterViewHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent.SingleFilterEvent
import java.text.ParseException

@Composable
fun PropertyPercentFilter(
    property: PropertyFilter,
    activeFilters: Map<String, ActiveFilter>?,
    onSetFilter: (name: String, searchFilterAsBundle: Any, description: String, action: SingleFilterEvent.FilterAction) -> Unit,
    viewHelper: PropertyFilterViewHelper = PropertyFilterViewHelper()
) {

    val keyboardController = LocalFocusManager.current
    val textFieldFocusRequester = remember {
        FocusRequester()
    }
    // Keyed on Unit, this effect runs once when the filter enters composition, so later
    // recompositions do not pull focus back to the field.
    LaunchedEffect(Unit) {
        textFieldFocusRequester.requestFocus()
    }

    // Keyed on activeFilters, so a new map resets both texts to the stored bounds. A bound with no
    // stored value starts at "0" or "100", which is the whole range.
    var rangeFromText by remember(activeFilters) {
        mutableStateOf(
            viewHelper.getValueForActiveFilter(activeFilters, property, SearchFilterPropertyValueKey.VALUE_FROM) ?: "0"
        )
    }
    var rangeToText by remember(activeFilters) {
        mutableStateOf(
            viewHelper.getValueForActiveFilter(activeFilters, property, SearchFilterPropertyValueKey.VALUE_TO) ?: "100"
        )
    }

    // This interaction source is paired with a null indication below, so a tap on the background
    // clears focus and hides the keyboard without showing a ripple.
    val noRippleClick = remember {
        MutableInteractionSource()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = noRippleClick,
                indication = null,
                onClick = {
                    keyboardController.clearFocus()
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        NumericRangeSlider(
            leftValue = rangeFromText,
            rightValue = rangeToText,
            suffix = property.unit ?: "",
            modifier = Modifier
                .padding(dimensionResource(id = R.dimen.layout_standard)),
            requester = textFieldFocusRequester,
            onValueChange = remember(viewHelper, property, onSetFilter) {
                { value, element ->
                    try {
                        // The LEFT handle writes VALUE_FROM and every other element writes
                        // VALUE_TO. A ParseException raised while building or reading the bundle
                        // is caught at the end of the lambda, and the edit is then dropped without
                        // calling onSetFilter.
                        val incomingSearchFilterBundle = viewHelper.getSearchFilterBundleForValue(
                            property,
                            value,
                            if (element == NumericRangeSliderElement.LEFT) SearchFilterPropertyValueKey.VALUE_FROM else SearchFilterPropertyValueKey.VALUE_TO
                        )
                        val helper = SearchFilterPropertyHelper()
                        val newProperty = helper.getSearchFilterPropertyFromBundle(incomingSearchFilterBundle)
                        // If no property can be read back from the bundle, nothing is reported.
                        // The remove check compares exact strings, so "100" on the right side
                        // removes the filter while "100.0" adds it.
                        newProperty?.let { searchFilterProperty ->
                            onSetFilter(
                                "properties",
                                incomingSearchFilterBundle,
                                SearchFilterPropertyHelper().description(searchFilterProperty, property),
                                // A lower bound at 0 or an upper bound at 100 percent removes the filter
                                if ((element == NumericRangeSliderElement.LEFT && value == "0") || (element != NumericRangeSliderElement.LEFT && value == "100")) SingleFilterEvent.FilterAction.REMOVE else SingleFilterEvent.FilterAction.ADD
                            )
                        }
                    } catch (ignore: ParseException) {
                    }
                }
            },
            viewInterface = PercentNumericRangeSliderInterface()
        )
    }
}
