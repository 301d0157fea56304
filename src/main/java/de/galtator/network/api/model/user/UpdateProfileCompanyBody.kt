package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Company data sent when updating the user profile. Every field is optional and left out when
 * null.
 */
@Serializable
data class UpdateProfileCompanyBody(
    @SerialName("name") val companyName: String? = null,
    val website: String? = null,
    @SerialName("vatNumber") val vat: String? = null,
    val address: UpdateProfileCompanyAddressBody? = null,
)
