/*
 * Models one dealer's company, contact, address and listing-count data as a serializable record
 * with a nested contact person.
 */
package de.galtator.network.api.model

import de.galtator.network.api.model.listing.NetworkListingContactPerson
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, customerNumber, contact, hasPermissionPublishDealerProfile or
 * onlineListingsCount is missing, since only these lack defaults; other fields become null, and
 * only id and customerNumber can be reassigned.
 */
@Serializable
data class NetworkDealer(
    var id: Long,
    var customerNumber: Long,
    val companyName: String? = null,
    val logo: String? = null,
    val isCertifiedDealer: Boolean? = null,

    val isDating: Boolean? = null,
    val isDunning: Boolean? = null,
    val phoneNumber: String? = null,
    val phoneType: String? = null,
    val faxNumber: String? = null,
    val email: String? = null,

    val countryName: String? = null,
    val inquiryLanguages: List<String>? = null,
    val countryIso: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val adressAdditional: String? = null,


    val contact: NetworkListingContactPerson,
    val whatsappContactPossible: Boolean?= null,
    val hasPermissionPublishDealerProfile: Boolean,
    val onlineListingsCount: Int
)
