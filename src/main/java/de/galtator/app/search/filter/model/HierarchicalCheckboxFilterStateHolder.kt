/*
 * Holds a list of hierarchical checkbox filters, which is empty by default.
 */
package de.galtator.app.search.filter.model

data class HierarchicalCheckboxFilterStateHolder<T>(
    val filters: List<HierarchicalCheckboxFilter<T>> = emptyList(),
)
