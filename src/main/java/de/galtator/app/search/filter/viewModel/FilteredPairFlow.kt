/*
 * Wraps an upstream pair flow so that each collection runs the upstream through
 * FilteredPairCollector, letting only (false, true) pairs reach the collector.
 */
package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPairFlow(private val upstream: Flow<Pair<Boolean, Boolean>>) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        upstream.collect(FilteredPairCollector(collector))
    }
}
