/*
 * Calls the view model's updateNetworkFilters for each true value it receives and ignores false
 * values.
 */
package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.FlowCollector

class NetworkFiltersCollector(private val viewModel: SearchFilterViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.updateNetworkFilters()
        }
    }
}
