/*
 * Serializable listing price data; every field has a default, so keys missing during decoding
 * become null, empty text or false.
 */
package de.galtator.network.api.model.listing

import kotlinx.serialization.Serializable

@Serializable
data class NetworkListingPrice(
    var price: Float? = null,
    var formattedPrice: String? = null,
    val addition: String = "",
    val secondAddition: String = "",
    val fixedPrice: Boolean? = null,
    val incoterms: String? = null,
    val isGross: Boolean = false,
    val currency: String? = null
)
