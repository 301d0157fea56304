/*
 * Builds the condition checkbox list the same way as the category flow, but reads conditionFilters
 * and conditions, starts level at Box(1), and gets its value array from
 * ConditionFilterValuesFactory; maxItems is Int.MAX_VALUE, so that argument sets no practical
 * limit.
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
 * Flows are read by position: index 0 is the state holder, 1 the expanded filters and 2 the search
 * filter; fewer than three entries, or another order, fails when cast.
 */
class ConditionFilterFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: SearchFilterViewModel,
) : Flow<List<CheckboxFilterListItem<String>>> {
    // Combines state holder, expanded filters and current search filter into the condition list
    override suspend fun collect(
        collector: FlowCollector<List<CheckboxFilterListItem<String>>>
    ) = collector.combineInternal(
        flows = flows,
        arrayFactory = ConditionFilterValuesFactory(flows),
        transform = {
            collector.emit(
                viewModel.buildFilterList(
                    filter = it[0].let { it as SearchFilterStateHolder }.conditionFilters,
                    filteredIds = it[1].let { it as SearchFilterViewModel.ExpandedFilters }.filters,
                    level = Box(1),
                    selectedIds = it[2].let { it as SearchFilter }.conditions,
                    maxItems = Int.MAX_VALUE,
                )
            )
        }
    )
}
