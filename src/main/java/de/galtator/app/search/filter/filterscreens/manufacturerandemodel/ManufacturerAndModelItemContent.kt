/*
 * Renders one row of a lazy manufacturer or model list, picked by index from a fixed item list. A
 * ShowMore entry becomes a show-more row that asks the view model to expand under its parent
 * value. A Checkbox entry becomes a checkbox whose checked state comes from the selection set for
 * the current pager page; any other page leaves it unchecked. Both rows are indented by the item's
 * own padding and animate within the lazy list.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager

import de.galtator.app.R
import de.galtator.app.search.filter.SearchFilterCheckbox
import de.galtator.app.search.filter.filterscreens.ShowMoreListItem
import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.UpdateFilterEvent
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel
import de.galtator.app.utils.extensions.formatAsLocalizedNumber

import androidx.compose.ui.res.stringResource

class ManufacturerAndModelItemContent(
    private val items: List<CheckboxFilterListItem<String>>,
    private val viewModel: SearchFilterViewModel,
    private val page: Int,
    private val selectedManufacturers: Set<String>,
    private val selectedModels: Set<String>,
    private val focusManager: FocusManager,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws when the index is outside the list, so the lazy list's item count
        // must match this list's size.
        val item = items[index]

        when (item) {
            is CheckboxFilterListItem.ShowMore -> {
                // Remembered per view model and item, so the click lambda keeps its identity
                // across recompositions while neither changes.
                val onClick = remember(viewModel, item) {
                    {
                        viewModel.showMoreClicked(item.parentValue)
                    }
                }

                ShowMoreListItem(
                    onClick = onClick,
                    modifier = with(scope) {
                        // animateItem is only available on LazyItemScope, so the modifier has to
                        // be built inside the passed scope.
                        Modifier
                            .padding(start = item.startIndentationPadding)
                            .animateItem()
                    },
                )
            }
            is CheckboxFilterListItem.Checkbox -> SearchFilterCheckbox(
                // Page 0 lists manufacturers, page 1 lists models
                checked = when (page) {
                    0 -> selectedManufacturers.contains(item.value)
                    1 -> selectedModels.contains(item.value)
                    else -> false
                },
                onCheckedChange = remember(focusManager, viewModel, item) {
                    { newCheckedChange: Boolean ->
                        focusManager.clearFocus()
                        // Focus is cleared before the filter update is sent. The new checked value
                        // becomes a filter action through getFilterAction, and the item's key,
                        // value and title identify the filter being changed.
                        viewModel.onUpdateFilter(
                            key = item.key,
                            value = item.value,
                            title = item.title,
                            filterAction = UpdateFilterEvent.SingleFilterEvent.FilterAction.getFilterAction(
                                newCheckedChange
                            ),
                        )
                    }
                },
                label = item.title,
                modifier = with(scope) { Modifier.padding(start = item.startIndentationPadding).animateItem() },
                count = stringResource(
                    R.string.result_count,
                    item.results.formatAsLocalizedNumber()
                )
            )
        }
    }
}
