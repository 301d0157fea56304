/*
 * Immutable seller profile model nesting listings, location and contact value objects.
 */
package de.galtator.sellerprofile.model

/**
 * Optional text fields default to null, and hasTrustSeal defaults to false.
 */
data class SellerProfile(
    val companyName: String,
    val description: String? = null,
    val videoId: String? = null,
    val currentListings: SellerProfileListings,
    val hasTrustSeal: Boolean = false,
    val location: SellerProfileLocation,
    val logoUrl: String? = null,
    val contact: SellerProfileContact,
    val imprint: String? = null,
)
