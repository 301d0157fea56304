/*
 * Holds one last-used filter entry: its key, optional value, title and creation instant.
 */
package de.galtator.api.model.search

import kotlinx.datetime.Instant

data class DbLastUsedFilter(
    val id: String,
    val key: String,
    val value: DbSearchFilterPropertyValue?,
    val title: String,
    val created: Instant
)
