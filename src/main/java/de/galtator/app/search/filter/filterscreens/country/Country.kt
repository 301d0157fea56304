/*
 * Shows the country filter as a scrolling list of checkbox rows and "show more" rows. Top-level
 * (level 1) rows are countries and deeper rows are regions. The view-model overload reads the item
 * list and the current filter state from two state flows. It passes them, with the view model's
 * update and show-more handlers, to the stateless overload, which owns the layout. Each checkbox
 * change becomes one or more onToggle calls, and the new selection only appears when it comes back
 * through the selected sets on a later recomposition.
 */
package de.galtator.app.search.filter.filterscreens.country

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.filterscreens.ShowMoreListItem
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.utils.FlagHelper
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.core.ui.theme.AppTheme

/**
 * Collects both flows here, so a new country list or a new filter state from the view model
 * re-renders the list below.
 */
@Composable
fun Country(
    viewModel: SearchFilterViewModel,
    modifier: Modifier = Modifier
) {
    val countries by viewModel.countryFilterList.collectAsState()
    val searchState by viewModel.searchFilterState.collectAsState()
    Country(
        countries = countries,
        selectedCountries = searchState.searchFilter.countries,
        selectedRegions = searchState.searchFilter.regions,
        modifier = modifier,
        onToggle = viewModel::onUpdateFilter,
        onShowMore = viewModel::showMoreClicked,
    )
}

/**
 * Holds no selection of its own: checked states come only from selectedCountries and
 * selectedRegions, so a tap shows up only after the caller has updated those sets.
 */
@Composable
fun Country(
    countries: List<CheckboxFilterListItem<String>>,
    selectedCountries: Set<String>,
    selectedRegions: Set<String>,
    onToggle: (
        key: String,
        value: String,
        displayName: String,
        filterAction: UpdateFilterEvent.SingleFilterEvent.FilterAction,
    ) -> Unit,
    onShowMore: (value: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 72.dp),
    ) {
        // Keys must be unique across the list, because Compose rejects duplicate keys. The
        // "show-more-" prefix keeps a ShowMore row from colliding with the checkbox whose value
        // equals its parentValue, e.g. "DE" against "show-more-DE". contentType uses the class
        // name, so rows are only reused for rows of the same kind.
        items(
            items = countries,
            key = {
                when (it) {
                    is CheckboxFilterListItem.Checkbox<String> -> it.value
                    is CheckboxFilterListItem.ShowMore -> "show-more-${it.parentValue}"
                }
            },
            contentType = { it::class.simpleName }
        ) {
            when (it) {
                is CheckboxFilterListItem.Checkbox<String> -> {
                    // One lookup serves both kinds of row: a value found in either the country set
                    // or the region set marks the box as checked.
                    val isChecked = selectedCountries.contains(it.value) || selectedRegions.contains(it.value)
                    // The flag lookup is cached per value so it does not run on every
                    // recomposition, but only level-1 rows pass it on as an icon.
                    val flagRes = remember(it.value) { FlagHelper.getFlagDrawableRes(it.value) }
                    val leadingIconPainter = if (it.level == 1) flagRes else null
                    val formattedCount = stringResource(
                        R.string.result_count,
                        it.results.formatAsLocalizedNumber()
                    )
                    // Level-1 rows are reported with their own key, and every other level with the
                    // fixed key "regions", so a region always lands in the region selection
                    // whatever key its item carries.
                    SearchFilterCheckbox(
                        modifier = Modifier
                            .padding(start = it.startIndentationPadding)
                            .animateItem(),
                        checked = isChecked,
                        onCheckedChange = { checked ->
                            val filterAction = UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(checked)
                            onToggle(
                                if (it.level == 1) it.key else "regions",
                                it.value,
                                it.title,
                                filterAction,
                            )

                            // Removing a country also removes its selected regions
                            if (it.level == 1 && filterAction == UpdateFilterEvent.SingleFilterEvent.FilterAction.REMOVE) {
                                // Only direct Checkbox children are considered; ShowMore children
                                // are dropped and grandchildren are not visited.
                                val children = it.children
                                    .filterIsInstance<CheckboxFilterListItem.Checkbox<String>>()
                                // The lambda's it now refers to the child row, shadowing the
                                // country row it belongs to.
                                children.forEach {
                                    // Only regions present in the selectedRegions snapshot from
                                    // this composition get a REMOVE, so no event is sent for
                                    // regions that were not selected. These calls come after the
                                    // country's own REMOVE.
                                    if (selectedRegions.contains(it.value)) {
                                        onToggle(
                                            "regions",
                                            it.value,
                                            it.title,
                                            filterAction,
                                        )
                                    }
                                }
                            }
                        },
                        label = it.title,
                        iconRes = leadingIconPainter,
                        count = formattedCount,
                    )
                }
                is CheckboxFilterListItem.ShowMore -> {
                    // Passes the parent row's value, so the caller knows which entry's hidden
                    // children to reveal.
                    ShowMoreListItem(
                        modifier = Modifier
                            .padding(start = it.startIndentationPadding)
                            .animateItem(),
                        onClick = {
                            onShowMore(it.parentValue)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Renders three country entries with no regions selected; onToggle adds the value to a local set
 * on ADD and removes it otherwise.
 */
@Preview(showBackground = true)
@Composable
private fun CountryPreview() {
    Surface(modifier = Modifier.padding(16.dp)) {
        val selectedCountries = mutableSetOf<String>()
        Country(
            countries = listOf(
                CheckboxFilterListItem.Checkbox(
                    "countries",
                    "DE",
                    "Deutschland",
                    12345,
                    0
                ),
                CheckboxFilterListItem.Checkbox("countries", "GB", "Großbritannien", 1234, 0),
                CheckboxFilterListItem.Checkbox("countries", "US", "USA", 123, 0)
            ),
            selectedCountries = selectedCountries,
            selectedRegions = setOf(),
            onToggle = { _, value, _, action ->
                if (action == UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD) {
                    selectedCountries.add(value)
                } else {
                    selectedCountries.remove(value)
                }
            },
            onShowMore = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
