/*
 * Maps each UserSearch to its searchFilter, emitting one filter per upstream value, including
 * repeats of an unchanged filter.
 */
package de.galtator.app.search.filter.viewModel

import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.UserSearch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchFilterFlow(
    private val upstream: Flow<UserSearch>,
): Flow<SearchFilter> {

    override suspend fun collect(collector: FlowCollector<SearchFilter>) =
        upstream.collect { collector.emit(it.searchFilter) }
}
