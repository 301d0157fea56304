/*
 * Same shape as DbBookmarkedListing: a listing, a Long id and its added Instant.
 */
package de.galtator.api.model.listing

import kotlinx.datetime.Instant

data class DbLastSeenListing(
    val id: Long,
    val listing: DbListing,
    val addedAt: Instant,
)
