/*
 * Records a search with its creation instant; the id defaults to zero when omitted.
 */
package de.galtator.api.model.search

import kotlinx.datetime.Instant

data class DbRecentSearch(
    val id: Long = 0,
    val search: DbSearch,
    val created: Instant
)
