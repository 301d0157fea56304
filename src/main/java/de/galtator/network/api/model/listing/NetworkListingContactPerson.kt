/*
 * Serializable listing contact whose names may be null, with salutation held as a string-to-string
 * map.
 */
package de.galtator.network.api.model.listing

import kotlinx.serialization.Serializable

@Serializable
data class NetworkListingContactPerson(
    val firstName: String?,
    val lastName: String?,
    val salutation: Map<String, String>
)
