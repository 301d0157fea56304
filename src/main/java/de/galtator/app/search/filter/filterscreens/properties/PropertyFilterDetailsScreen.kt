/*
 * Shows the filter editor for the property currently selected in the shared view model, and picks
 * the editor widget from that property's data type. The selection is read as Compose state, so a
 * change in the view model recomposes this screen, and the back button clears the selection
 * through resetProperty. Active filters are narrowed to the selected property before they are
 * handed on. The child widgets shown here all report edits through the same onSetFilter callback.
 */
package de.galtator.app.search.filter.filterscreens.properties

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import de.galtator.app.search.filter.filterscreens.properties.date.PropertyDateFilter
import de.galtator.app.search.filter.filterscreens.properties.numeric.PropertyNumericFilter
import de.galtator.app.search.filter.filterscreens.properties.percent.PropertyPercentFilter
import de.galtator.app.search.filter.filterscreens.properties.stringValues.PropertyStringValuesFilter
import de.galtator.app.search.filter.filterscreens.properties.text.PropertyTextFilter
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.UpdateFilterEvent

@Composable
fun PropertyFilterDetailsScreen(
    activeFilter: Map<String, ActiveFilter>,
    viewModel: PropertyFilterSharedViewModel,
    onSetFilter: (
        key: String,
        value: Any,
        title: String,
        action: UpdateFilterEvent.SingleFilterEvent.FilterAction,
    ) -> Unit
) {

    // collectAsState subscribes to the view model's flow; a null value means no property is
    // selected.
    val property = viewModel.currentSelectedProperty.collectAsState().value

    val backHandler = { viewModel.resetProperty() }

    // Only the active filters whose key belongs to the selected property
    val restrictedActiveFilter = if (property != null) {
        // This is a substring test, so a filter keyed "priceMax" is also kept for a property keyed
        // "price".
        activeFilter.filter { (key, _) -> key.contains(property.key) }
    } else {
        null
    }

    Box {
        // The handler is registered before the null check, so back presses are intercepted even
        // while nothing is shown.
        BackHandler(enabled = true, onBack = backHandler)

        // With no selected property the Box stays empty.
        if (property == null) return@Box

        when (property.dataType) {
            de.galtator.app.search.filter.model.PropertyFilter.DataType.INTEGER -> PropertyNumericFilter(
                property = property,
                activeFilterForProperty = restrictedActiveFilter,
                onSetFilter = onSetFilter
            )
            de.galtator.app.search.filter.model.PropertyFilter.DataType.FLOATING -> {
                // Only floating-point properties whose unit is exactly "%" get the percent editor;
                // an integer property with a "%" unit still gets the numeric one.
                if (property.unit == "%") {
                    PropertyPercentFilter(
                        property = property,
                        activeFilters = restrictedActiveFilter,
                        onSetFilter = onSetFilter
                    )
                } else {
                    PropertyNumericFilter(
                        property = property,
                        activeFilterForProperty = restrictedActiveFilter,
                        onSetFilter = onSetFilter
                    )
                }
            }
            // Year and year-month dates share one editor, which receives the property and so can
            // tell the two types apart.
            de.galtator.app.search.filter.model.PropertyFilter.DataType.DATE_Y -> PropertyDateFilter(
                property = property,
                activeFilter = restrictedActiveFilter,
                onSetFilter = onSetFilter
            )
            de.galtator.app.search.filter.model.PropertyFilter.DataType.DATE_YM -> PropertyDateFilter(
                property = property,
                activeFilter = restrictedActiveFilter,
                onSetFilter = onSetFilter
            )
            de.galtator.app.search.filter.model.PropertyFilter.DataType.STRING_TYPE -> {
                // A non-empty list of known values gives a choice among them; otherwise the user
                // types free text.
                if (property.values.isNotEmpty()) {
                    PropertyStringValuesFilter(
                        property = property,
                        activeFilterForProperty = restrictedActiveFilter,
                        onSetFilter = onSetFilter
                    )
                } else {
                    PropertyTextFilter(
                        property = property,
                        activeFiltersMap = restrictedActiveFilter,
                        onSetFilter = onSetFilter
                    )
                }
            }
            else -> {}
        }


    }


}
