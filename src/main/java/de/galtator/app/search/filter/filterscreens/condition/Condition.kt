/*
 * Shows a scrolling list of condition checkboxes for the search filter, built from two state flows
 * on the view model. The options come from conditionFilterList. Each box is checked when its value
 * appears in the current search filter's conditions. Toggling a box passes the item's key, value
 * and title to onUpdateFilter, with a filter action derived from the new checked state.
 */
package de.galtator.app.search.filter.filterscreens.condition

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.utils.extensions.formatAsLocalizedNumber

@Composable
fun Condition(model: SearchFilterViewModel, modifier: Modifier = Modifier) {
    val filterList by model.conditionFilterList.collectAsState()
    val conditionFilterState by model.searchFilterState.collectAsState()
    // Each item tests membership with contains, so a box is checked only if its exact value is in
    // this list.
    val conditions = conditionFilterState.searchFilter.conditions

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 72.dp)
    ) {
        // Any other kind of filter list item is dropped here and never shown.
        val listItems = filterList.filterIsInstance<CheckboxFilterListItem.Checkbox<String>>()
        // Keys must be unique, since LazyColumn rejects duplicate keys, so no two checkboxes may
        // share a value.
        items(
            listItems,
            key = { it.value }
        ) { item ->
            SearchFilterCheckbox(
                checked = conditions.contains(item.value),
                onCheckedChange = {
                    model.onUpdateFilter(
                        item.key,
                        item.value,
                        item.title,
                        UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(it)
                    )
                },
                label = item.title,
                count = stringResource(R.string.result_count, item.results.formatAsLocalizedNumber()),
                modifier = Modifier
                    .padding(start = item.startIndentationPadding)
            )
        }
    }
}
