/*
 * Immutable seller record for a listing: identifiers, contact channels, address parts, optional
 * contact person and logo, boolean flags, and an optional online listing count.
 */
package de.galtator.api.model.listing

/**
 * As a data class, equals and hashCode use all twenty-three properties.
 */
data class DbListingSeller(
    val id: Long,
    val customerNumber: Long,
    val companyName: String?,
    val phoneNumber: String?,
    val phoneType: String?,
    val isCertifiedDealer: Boolean,
    val faxNumber: String?,
    val email: String?,
    val countryName: String?,
    val countryIso: String?,
    val inquiryLanguages: List<String>,
    val zipCode: String?,
    val city: String?,
    val street: String?,
    val houseNumber: String?,
    val addressAdditional: String?,
    val contact: DbListingContactPerson?,
    val logo: String?,
    val isDating: Boolean,
    val isDunning: Boolean,
    val whatsappContactPossible: Boolean,
    val hasPermissionPublishDealerProfile: Boolean,
    val onlineListingsCount: Int?
)
