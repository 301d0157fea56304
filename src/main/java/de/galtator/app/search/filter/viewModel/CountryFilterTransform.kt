/*
 * Turns one set of combined values into a checkbox list and emits it. It reads the filter state,
 * the expanded filters and the search filter by position. It then has the view model build the
 * list from the country entries.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterStateHolder
import de.galtator.app.search.filter.viewModel.SearchFilterViewModel.ExpandedFilters
import de.galtator.app.utils.Box

import kotlinx.coroutines.flow.FlowCollector

class CountryFilterTransform(private val model: SearchFilterViewModel) {
    suspend operator fun FlowCollector<List<CheckboxFilterListItem<String>>>.invoke(values: Array<Any?>) {
        // The flows must come in this order. A different order throws ClassCastException, and
        // fewer than three flows throws ArrayIndexOutOfBoundsException.
        val filterState = (values[0] as SearchFilterStateHolder)
        val expandedFilters = (values[1] as ExpandedFilters)
        val searchFilter = (values[2] as SearchFilter)

        val listItems = model.buildFilterList(
            filterState.countryFilters,
            expandedFilters.filters,
            Box(0),
            searchFilter.countries
        )

        emit(listItems)
    }
}
