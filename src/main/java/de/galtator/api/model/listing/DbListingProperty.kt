package de.galtator.api.model.listing

/**
 * A property of a listing as a name/value pair; both are required and non-null.
 */
data class DbListingProperty(
    val name: String,
    val value: String,
)
