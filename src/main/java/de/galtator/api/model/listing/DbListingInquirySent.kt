/*
 * Pairs a listing id with a dateDB value for a sent inquiry.
 */
package de.galtator.api.model.listing

data class DbListingInquirySent(
    val listingId: Long,
    val dateDB: Long
)
