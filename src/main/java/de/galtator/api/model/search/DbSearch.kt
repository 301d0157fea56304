/*
 * Bundles a search hash with its filter, sorting, result count and last update value.
 */
package de.galtator.api.model.search

data class DbSearch(
    val searchHash: String,
    val searchFilter: DbSearchFilter,
    val searchSorting: DbSearchSorting,
    val results: Int,
    val lastUpdate: Long
)
