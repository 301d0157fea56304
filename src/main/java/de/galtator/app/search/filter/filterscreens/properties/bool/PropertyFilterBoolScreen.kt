/*
 * Shows boolean property filters as a tag cloud where each tap turns into a filter update. The
 * screen works out whether each tag is on from the active filters and passes the pairs, sorted by
 * title, to TagCloud. When a tag is tapped, its title is mapped back to its PropertyFilter.
 * onValueSet then encodes the choice as a bundle and reports it through onSetFilter as an ADD or a
 * REMOVE.
 */
package de.galtator.app.search.filter.filterscreens.properties.bool

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import de.galtator.app.search.filter.filterscreens.properties.PropertyFilterSharedViewModel
import de.galtator.app.search.filter.filterscreens.properties.SearchFilterPropertyHelper
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.search.filter.model.SearchFilterPropertyValue
import de.galtator.app.search.filter.model.UpdateFilterEvent

@Composable
fun PropertyFilterBoolScreen(
    activeFilter: Map<String, ActiveFilter>,
    boolProperties: List<PropertyFilter>,
    viewModel: PropertyFilterSharedViewModel,
    onSetFilter: (filterType: String, filterData: Any, description: String, filterAction: UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // A back press resets the property held by the shared view model. Passing true keeps this
        // handler enabled for as long as the screen is composed.
        BackHandler(true) {
            viewModel.resetProperty()
        }

        // A property counts as on when any active filter's bundle decodes to a property whose name
        // equals that filter's key. For example, an active bundle for key "x" marks the filter
        // with key "x" as on. Sorting by title fixes the tag order whatever the input order is.
        val propertyValuesToDisplay = boolProperties.map { it.title to activeFilter.values.any { filter -> SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(filter.value as Bundle)?.name == it.key } }
            .sortedBy { it.first }

        // Tags are matched back by title, so if two filters share a title, only the first one is
        // updated.
        TagCloud(propertyValuesToDisplay) { key, value ->
            boolProperties.find { it.title == key }?.let { onValueSet(onSetFilter, it, value) }
        }
    }
}

private fun onValueSet(
    onSetFilter: (filterType: String, filterData: Any, description: String, filterAction: UpdateFilterEvent.SingleFilterEvent.FilterAction) -> Unit,
    filter: PropertyFilter,
    value: Boolean,
) {
    // The bundle is decoded straight away so the description is built from the same parsed
    // property that gets sent. If decoding yields null, nothing is reported.
    val bundle = bundleOf(
        "propertyKey" to filter.key,
        "valueKey" to "value",
        "value" to SearchFilterPropertyValue.BooleanValue(value),
    )
    val property = SearchFilterPropertyHelper().getSearchFilterPropertyFromBundle(bundle)
    if (property != null) {
        onSetFilter(
            "properties",
            bundle,
            SearchFilterPropertyHelper().description(property, filter),
            if (value) {
                UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD
            } else {
                UpdateFilterEvent.SingleFilterEvent.FilterAction.REMOVE
            },
        )
    }
}
