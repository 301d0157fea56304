/*
 * Pairs a stored search with a search agent hash that may be null.
 */
package de.galtator.api.model.search

data class DbLocalUserSavedSearch(
    val search: DbSearch,

    val searchAgentHash: String?
)
