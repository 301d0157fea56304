/*
 * Builds the category checkbox list by combining three flows through the coroutines library's
 * internal combineInternal, which the file-level suppression lets this code call. Once every flow
 * has emitted, each new value triggers a run where the latest values are cast by position and
 * passed to SearchFilterViewModel.buildFilterList, and its result is emitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.search.filter.viewModel

import de.galtator.app.search.filter.model.CheckboxFilterListItem
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterStateHolder
import de.galtator.app.utils.Box
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Flows must hold at least three entries, in the order state holder, expanded filters, search
 * filter; any other order fails with ClassCastException.
 */
class CategoryFilterFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: SearchFilterViewModel,
) : Flow<List<CheckboxFilterListItem<Long>>> {
    // Combines state holder, expanded filters and current search filter into the category list
    override suspend fun collect(
        collector: FlowCollector<List<CheckboxFilterListItem<Long>>>
    ) = collector.combineInternal(
        flows = flows,
        arrayFactory = { arrayOfNulls(flows.size) },
        transform = {
            collector.emit(
                viewModel.buildFilterList(
                    filter = it[0].let { it as SearchFilterStateHolder }.categoryFilters,
                    filteredIds = it[1].let { it as SearchFilterViewModel.ExpandedFilters }.filters,
                    level = Box(0),
                    selectedIds = it[2].let { it as SearchFilter }.categoryIds,
                )
            )
        }
    )
}
