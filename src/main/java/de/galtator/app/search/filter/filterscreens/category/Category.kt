/*
 * Shows the category filter as a scrolling list of checkbox rows and show-more rows, both taken
 * from the view model's category filter list. A checkbox's checked state comes from the category
 * ids in the current search filter, not from the row itself. Toggling a checkbox and tapping
 * show-more both call back into the view model, which owns all state.
 */
package de.galtator.app.search.filter.filterscreens.category

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.galtator.app.search.filter.filterscreens.ShowMoreListItem
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel

@Composable
fun Category(
    viewModel: SearchFilterViewModel,
    modifier: Modifier = Modifier
) {
    // Collected only to read the category ids that decide each checkbox's checked state.
    val searchResults by viewModel.searchFilterState.collectAsState()

    val categoryFilterList by viewModel.categoryFilterList.collectAsState()

    // Adds 72dp of empty space after the last row.
    val contentPadding = PaddingValues(bottom = 72.dp)

    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        // Checkboxes are keyed by their value and show-more rows by "show-more-" plus the parent
        // value; Compose requires keys to be unique in the list, and stable keys let animateItem
        // move rows when the list changes.
        items(
            items = categoryFilterList,
            key = { item ->
                when (item) {
                    is CheckboxFilterListItem.Checkbox -> item.value
                    is CheckboxFilterListItem.ShowMore -> "show-more-${item.parentValue}"
                }
            },
            contentType = { item -> item::class.simpleName }
        ) { item ->
            when (item) {
                is CheckboxFilterListItem.Checkbox -> {
                    // Checked means the item's value is among the filter's categoryIds.
                    val isChecked = searchResults.searchFilter.categoryIds.contains(item.value)
                    // The lambda's isChecked is the new state: true sends ADD, false sends
                    // REMOVE_CATEGORY_ADD_ANCESTORS instead of a plain remove.
                    CategoryCheckbox(
                        title = item.title,
                        checked = isChecked,
                        count = item.results,
                        onToggle = { isChecked ->
                            viewModel.onUpdateFilter(
                                key = item.key,
                                value = item.value,
                                title = item.title,
                                filterAction = if (isChecked) UpdateFilterEvent.SingleFilterEvent.FilterAction.ADD else UpdateFilterEvent.SingleFilterEvent.FilterAction.REMOVE_CATEGORY_ADD_ANCESTORS
                            )
                        },
                        modifier = Modifier
                            .padding(start = item.startIndentationPadding)
                            .animateItem()
                    )
                }

                is CheckboxFilterListItem.ShowMore -> {
                    // The parent value is passed to showMoreClicked as a string.
                    ShowMoreListItem(
                        onClick = { viewModel.showMoreClicked(item.parentValue.toString()) },
                        modifier = Modifier
                            .padding(start = item.startIndentationPadding)
                            .animateItem()
                    )
                }
            }
        }
    }
}
