/*
 * Wraps a listing with a Long id and the Instant it was added.
 */
package de.galtator.api.model.listing

import kotlinx.datetime.Instant

data class DbBookmarkedListing(
    val id: Long,
    val listing: DbListing,
    val addedAt: Instant,
)
