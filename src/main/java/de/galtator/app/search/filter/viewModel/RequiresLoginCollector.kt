/*
 * For each incoming pair, emits the requiresLogin flag read from the view model's search filter
 * value at that moment.
 */
package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.FlowCollector

class RequiresLoginCollector(private val collector: FlowCollector<Boolean>, private val viewModel: SearchFilterViewModel) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        collector.emit(viewModel._searchFilter.value.requiresLogin)
    }
}
