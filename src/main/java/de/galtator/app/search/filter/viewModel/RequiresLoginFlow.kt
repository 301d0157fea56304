package de.galtator.app.search.filter.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Define a Flow that emits whether a login is required
class RequiresLoginFlow(private val upstream: Flow<Pair<Boolean, Boolean>>, private val viewModel: SearchFilterViewModel) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits once per upstream pair, repeating the value even when requiresLogin is unchanged.
        upstream.collect(RequiresLoginCollector(collector, viewModel))
    }
}
