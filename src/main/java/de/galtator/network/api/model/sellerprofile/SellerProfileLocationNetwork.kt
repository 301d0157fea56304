/*
 * Serializable model of a seller's location, where every address field and coordinate may be null.
 */
package de.galtator.network.api.model.sellerprofile

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs every key present unless the Json config relaxes this.
 */
@Serializable
data class SellerProfileLocationNetwork(
    val street: String?,
    val zip: String?,
    val city: String?,
    val region: String?,
    val countryIso: String?,
    val latitude: Double?,
    val longitude: Double?,
)
