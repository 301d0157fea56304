/*
 * Wraps a read-only list of CheckboxFilter entries that is empty when no list is passed.
 */
package de.galtator.app.search.filter.model

data class CheckboxFilterStateHolder<T>(
    val filters: List<CheckboxFilter<T>> = listOf()
)
