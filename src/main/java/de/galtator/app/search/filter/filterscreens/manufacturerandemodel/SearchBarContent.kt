/*
 * Feeds the SearchResults composable from the filter screen's shared state. It unwraps the focus
 * flag, the filter text and both item lists from their state holders, wraps view model handlers as
 * callbacks, and passes all of it, with the pager state and both selection sets, to SearchResults,
 * whose visibility follows the focus flag.
 */
package de.galtator.app.search.filter.filterscreens.manufacturerandemodel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager

import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel

internal class SearchBarContent(
    private val pagerState: PagerState,
    private val selectedManufacturers: Set<String>,
    private val viewModel: SearchFilterViewModel,
    private val focusManager: FocusManager,
    private val modelFilter: String,
    private val selectedModels: Set<String>,
    private val isSearchBarFocussed: MutableState<Boolean>,
    private val filterText: MutableState<String>,
    private val manufacturers: State<List<CheckboxFilterListItem<String>>>,
    private val models: State<List<CheckboxFilterListItem<String>>>,
) {
    @Composable operator fun invoke(searchBar: ColumnScope) {

        // Delegated reads inside this composable subscribe it to the holders, so a change of focus
        // or filter text recomposes it with the new value.
        val isSearchBarFocussed by isSearchBarFocussed
        val filterText by filterText

        // Method references are remembered per view model, giving SearchResults stable callbacks
        // that change only when the view model instance does.
        val onSearch =
            remember(viewModel) { viewModel::onUpdateFilter }

        val onFilterChange: (filter: String) -> Unit =
            remember(viewModel) { viewModel::onChangeManufacturerFilter }

        val onModelSearch: (query: String) -> Unit =
            remember(viewModel) { viewModel::onChangeModelFilter }

        // Reading the lists here means a new manufacturer or model list recomposes this content
        // and passes the fresh list on.
        val manufacturers by manufacturers
        val models by models
        SearchResults(
            pagerState = pagerState,
            visible = isSearchBarFocussed,
            manufacturerFilter = filterText,
            selectedManufacturers = selectedManufacturers,
            onToggleFilterBox = onSearch,
            focusManager = focusManager,
            onChangeManufacturerFilter = onFilterChange,
            manufacturers = manufacturers,
            modelFilter = modelFilter,
            selectedModels = selectedModels,
            onChangeModelFilter = onModelSearch,
            models = models,
        )
    }
}
