/*
 * Renders a scrollable column of navigation tabs for property filters. Each non-boolean property
 * gets its own tab, and all boolean properties collapse into one equipment tab. Tapping a tab
 * passes the chosen property, or the whole boolean group, to the shared view model. While a
 * selection exists, a back press clears it. Badge counts come from the active filter map, and
 * result counts come from the filters themselves.
 */
package de.galtator.app.search.filter.filterscreens.properties

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.filterscreens.overview.NavigationTab
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.PropertyFilter
import de.galtator.app.utils.extensions.capitalizeFirstChar
import java.util.Collections

@Composable
fun PropertyFilterOverviewScreen(
    activeFilter: Map<String, ActiveFilter>,
    stateHolder: MutableList<PropertyFilter>,
    viewModel: PropertyFilterSharedViewModel,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // Collected as state so that a change in selection recomposes the screen and re-evaluates the
    // BackHandler's enabled flag.
    val selectedProperty = viewModel.currentSelectedProperty.collectAsState()

    // The two filters split stateHolder by data type, so each property lands in exactly one group:
    // its own tab or the equipment tab.
    val properties = stateHolder.filter {
        it.dataType != PropertyFilter.DataType.BOOL
    }
    // Boolean properties are grouped into a single equipment tab
    val aggregatedBooleanFilters =
        stateHolder.filter {
            it.dataType == PropertyFilter.DataType.BOOL
        }
    val aggregatedBooleanKeys = aggregatedBooleanFilters.map { it.key }

    Box(contentAlignment = Alignment.TopStart) {
        // Back is intercepted only while a property is selected; with nothing selected, the back
        // press falls through to the next handler.
        BackHandler(enabled = selectedProperty.value != null, onBack = viewModel::resetProperty)
        Column(
            modifier =
                modifier
                    .verticalScroll(scrollState)
                    .padding(bottom = 72.dp),
        ) {
            // The guard also protects Collections.max below, which throws NoSuchElementException
            // on an empty list; the equipment tab shows the largest result count among its boolean
            // filters.
            if (aggregatedBooleanFilters.isNotEmpty()) {
                NavigationTab(
                    modifier =
                        Modifier.clickable(
                            onClick = { viewModel.setBoolProperties(aggregatedBooleanFilters) },
                        ),
                    label = stringResource(R.string.result_filter_equipment),
                    badgeCount =
                        activeFilter.values
                            .filter {
                                // Each active filter value is cast to Bundle and decoded to a
                                // property, and the badge counts those whose name is one of the
                                // boolean keys.
                                aggregatedBooleanKeys.contains(
                                    SearchFilterPropertyHelper()
                                        .getSearchFilterPropertyFromBundle(it.value as Bundle)
                                        ?.name,
                                )
                            }.size,
                    resultCount = Collections.max(aggregatedBooleanFilters.map { it.results }),
                )
            }
            // Badges here use substring matching on active filter keys, so a property key "room"
            // also counts an active key such as "rooms_max".
            properties.forEach { property ->
                NavigationTab(
                    modifier =
                        Modifier.clickable(
                            onClick = { viewModel.setProperty(property) },
                        ),
                    label =
                        property.title
                            .capitalizeFirstChar(),
                    badgeCount = activeFilter.keys.filter { it.contains(property.key) }.size,

                    resultCount = property.results,
                )
            }
        }
    }
}
