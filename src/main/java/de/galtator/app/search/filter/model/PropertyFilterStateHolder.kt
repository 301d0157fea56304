/*
 * Immutable holder of a list of property filters, empty by default.
 */
package de.galtator.app.search.filter.model

data class PropertyFilterStateHolder(
    val filters: List<PropertyFilter> = emptyList(),
)
