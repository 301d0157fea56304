package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

/**
 * Contact data sent when updating the user profile.
 *
 * Salutation, name and e-mail are required; the phone fields are flat,
 * optional and left out when null.
 */
@Serializable
data class UpdateProfileContactBody(
    val salutation: String,
    val firstname: String,
    val lastname: String,
    val email: String,
    val phonePrefixCountry: String? = null,
    val phonePrefix: String? = null,
    val phoneNumber: String? = null,
)
