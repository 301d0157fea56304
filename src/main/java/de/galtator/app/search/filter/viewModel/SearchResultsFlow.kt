/*
 * Combines the given flows into a flow of search result UI state. Once every flow has emitted at
 * least once, each new value passes the latest values, in flow order, to SearchResultsTransform.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.search.filter.viewModel

import de.galtator.app.search.filter.model.SearchResultsUiStateHolder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class SearchResultsFlow(private val flows: Array<Flow<*>>) : Flow<SearchResultsUiStateHolder> {
    override suspend fun collect(collector: FlowCollector<SearchResultsUiStateHolder>) {
        val transform = SearchResultsTransform()
        // combineInternal is internal to kotlinx.coroutines, hence the file-level suppression
        collector.combineInternal(flows, SearchResultsArrayFactory(flows)) { values ->
            with(transform) { invoke(values) }
        }
    }
}
