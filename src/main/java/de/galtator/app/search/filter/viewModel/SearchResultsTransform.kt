/*
 * Packs one set of combined values into a SearchResultsUiStateHolder and emits it.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchResultsUiStateHolder
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel.ActiveFilterState
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel.LastUsedFilterState

import kotlinx.coroutines.flow.FlowCollector

class SearchResultsTransform {
    suspend operator fun FlowCollector<SearchResultsUiStateHolder>.invoke(values: Array<Any?>) {
        // The flows must be ordered active filters, search filter, then last used filters. The
        // holder takes the search filter first, so the array indices and argument order differ.
        val activeFilters = (values[0] as ActiveFilterState)
        val searchFilter = (values[1] as SearchFilter)
        val lastUsedFilters = (values[2] as LastUsedFilterState)

        emit(
            SearchResultsUiStateHolder(
                searchFilter,
                activeFilters.value,
                lastUsedFilters.value
            )
        )
    }
}
