/*
 * Terminal collector that passes the value of each emitted active-filter state to the view model's
 * updateSearchFilterWithActiveFilter.
 */
package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.FlowCollector

class ActiveFilterCollector(private val viewModel: SearchFilterViewModel) : FlowCollector<SearchFilterViewModel.ActiveFilterState> {
    override suspend fun emit(value: SearchFilterViewModel.ActiveFilterState) {
        viewModel.updateSearchFilterWithActiveFilter(value.value)
    }
}
