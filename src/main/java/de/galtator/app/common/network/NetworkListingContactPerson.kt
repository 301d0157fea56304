/*
 * Moshi decodes contact-person JSON into this class, and asDomainModel passes its fields unchanged
 * to ListingContactPersonNew.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.galtator.app.listings.model.ListingContactPersonNew

/**
 * Names may be null, but the generated adapter rejects JSON without a salutation map.
 */
@JsonClass(generateAdapter = true)
data class NetworkListingContactPerson(
    @Json(name = "firstName")
    val firstName: String?,

    @Json(name = "lastName")
    val lastName: String?,

    @Json(name = "salutation")
    val salutation: Map<String, String>
) {
    fun asDomainModel(): ListingContactPersonNew {
        return ListingContactPersonNew(firstName, lastName, salutation)
    }
}
