/*
 * Models a company profile for kotlinx.serialization; the JSON keys name and vatNumber map onto
 * companyName and vat.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null and salutation as Herr, but a missing email makes decoding fail.
 */
@Serializable
data class NetworkCompanyProfile(
    val salutation: String? = "Herr",
    val firstname: String? = null,
    val lastname: String? = null,
    val dialPrefix: Int? = null,
    val phone: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val country: String? = null,
    @SerialName("name")
    val companyName: String? = null,
    val website: String? = null,
    val email: String,
    @SerialName("vatNumber")
    val vat: String? = null
)
