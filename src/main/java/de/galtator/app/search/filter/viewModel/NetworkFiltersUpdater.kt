/*
 * Callable that makes the view model run updateNetworkFilters each time it is invoked.
 */
package de.galtator.app.search.filter.viewModel

class NetworkFiltersUpdater(private val viewModel: SearchFilterViewModel) {
    suspend operator fun invoke(selectedNetwork: SearchFilterViewModel.ActiveFilterState) {
        viewModel.updateNetworkFilters()
    }
}
