/*
 * Immutable tree node for a checkbox filter, holding its level and any nested children.
 */
package de.galtator.app.search.filter.model

data class HierarchicalCheckboxFilter<T>(
    val key: String,
    val value: T,
    val title: String,
    val results: Int,
    val level: Int,
    val children: List<HierarchicalCheckboxFilter<T>> = emptyList()
)
