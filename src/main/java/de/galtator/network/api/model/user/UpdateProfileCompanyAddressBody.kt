package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

/**
 * Every field is optional and left out when null.
 */
@Serializable
data class UpdateProfileCompanyAddressBody(
    val street: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
    val country: String? = null,
)
