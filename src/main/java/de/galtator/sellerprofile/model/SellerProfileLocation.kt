/*
 * Seller address, countryIso and coordinates, each nullable and without defaults.
 */
package de.galtator.sellerprofile.model

data class SellerProfileLocation(
    val address: String?,
    val countryIso: String?,
    val latitude: Double?,
    val longitude: Double?,
)
