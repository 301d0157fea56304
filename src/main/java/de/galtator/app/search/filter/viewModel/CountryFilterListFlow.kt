/*
 * Combines the given flows into one flow of checkbox list items. On collection, the coroutines
 * combiner waits until every flow has emitted at least once. After that, each new value from any
 * flow triggers a call to CountryFilterTransform with the latest value of every flow, in flow
 * order, copied into an array from CountryFilterArrayFactory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.search.filter.viewModel

import de.galtator.app.search.filter.model.CheckboxFilterListItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CountryFilterListFlow(
    private val flows: Array<Flow<*>>,
    private val model: SearchFilterViewModel
) : Flow<List<CheckboxFilterListItem<String>>> {
    override suspend fun collect(collector: FlowCollector<List<CheckboxFilterListItem<String>>>) {
        // Each collection gets its own transform instance.
        val transform = CountryFilterTransform(model)
        // combineInternal is internal to kotlinx.coroutines, hence the file-level suppression
        collector.combineInternal(flows, CountryFilterArrayFactory(flows)) { values ->
            with(transform) { invoke(values) }
        }
    }
}
