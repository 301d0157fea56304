/*
 * Carries listing price details; every field has a default: nullable ones null, additions empty,
 * isGross false.
 */
package de.galtator.api.model.listing

data class DbListingPrice(
    val price: Float? = null,
    val formattedPrice: String? = null,
    val addition: String = "",
    val secondAddition: String = "",
    val fixedPrice: Boolean? = null,
    val incoterms: String? = null,
    val isGross: Boolean = false,
    val currency: String? = null,
)
