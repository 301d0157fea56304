/*
 * Callable that hands a list of last-used filters to the view model's updateLastUsedFilter.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.api.model.search.DbLastUsedFilter

class LastUsedFilterHandler(private val viewModel: SearchFilterViewModel) {
    suspend operator fun invoke(filters: List<DbLastUsedFilter>) {
        viewModel.updateLastUsedFilter(filters)
    }
}
