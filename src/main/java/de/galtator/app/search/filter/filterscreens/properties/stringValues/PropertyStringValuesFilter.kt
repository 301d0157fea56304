/*
 * Shows a scrolling list of checkboxes, one for each string value of a property filter, and
 * reports toggles to the caller. A row is checked when the active filter's stored value equals
 * that row's value. When a row is toggled, the helper builds a filter bundle for the value. That
 * bundle is read back to build a display title, and both are passed to onSetFilter under the key
 * "properties".
 */
package de.galtator.app.search.filter.filterscreens.properties.stringValues

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyValueKey
import de.galtator.app.search.filter.filterscreens.properties.numeric.PropertyFilterViewHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.model.UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD
import de.galtator.app.search.filter.model.UpdateFilterEvent.SingleFilterEvent.FilterAction.REMOVE_PROPERTY_VALUE
import de.galtator.app.utils.extensions.capitalizeFirstChar
import de.galtator.app.utils.extensions.formatAsLocalizedNumber

@Composable
internal fun PropertyStringValuesFilter(
    property: PropertyFilter,
    activeFilterForProperty: Map<String, ActiveFilter>?,
    onSetFilter: (
        key: String,
        filter: Any,
        activeFilterTitle: String,
        filterAction: UpdateFilterEvent.SingleFilterEvent.FilterAction
    ) -> Unit,
    modifier: Modifier = Modifier,
    helper: PropertyFilterViewHelper = PropertyFilterViewHelper()
) {
    // Leaves 72 dp of empty space below the last row.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 72.dp)
    ) {
        // Items are added in the order of property.values without explicit keys, so Compose
        // identifies each row by its position.
        property.values.forEach { value ->
            item {
                // Only the single value stored under VALUE is compared, so rows whose value
                // strings are equal show as checked together.
                val selected = helper.getValueForActiveFilter(
                    activeFilterForProperty,
                    property,
                    SearchFilterPropertyValueKey.VALUE
                ) == value.value
                // The same bundle that is sent on is parsed into a search property, and that
                // property supplies the active-filter title through description.
                SearchFilterCheckbox(
                    checked = selected,
                    onCheckedChange = {
                        val filter = helper
                            .getSearchFilterBundleForValue(
                                property,
                                value.value,
                                SearchFilterPropertyValueKey.VALUE
                            )
                        val searchProperty = SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(filter)!!
                        onSetFilter(
                            "properties",
                            filter,
                            SearchFilterPropertyHelper().description(searchProperty, property),
                            if (it) {
                                // Checking a row adds its value as a filter.
                                ADD
                            } else {
                                // Unchecking a row sends REMOVE_PROPERTY_VALUE with the same
                                // bundle, so the caller can tell which value to drop.
                                REMOVE_PROPERTY_VALUE
                            }
                        )
                    },
                    label = value.title.capitalizeFirstChar(),
                    count = stringResource(
                        R.string.result_count,
                        value.results.formatAsLocalizedNumber()
                    )
                )
            }
        }
    }
}
