/*
 * Holds a dealer record decoded from JSON through a Moshi-generated adapter and turns it into the
 * app's ListingSellerNew domain model. Nullable JSON flags become false and a missing language
 * list becomes empty, and the nested contact is converted by its own asDomainModel.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.listings.model.ListingSellerNew

/**
 * id and contact have no defaults and are non-null, so the generated adapter rejects JSON that
 * lacks either or sends null for them. Every other field may be absent.
 */
@JsonClass(generateAdapter = true)
data class NetworkDealer(
    @Json(name = "id") var id: Long,
    @Json(name = "companyName") val companyName: String? = null,
    @Json(name = "logo") val logo: String? = null,
    @Json(name = "isCertifiedDealer") val isCertifiedDealer:Boolean? = null,
    @Json(name = "isDating") val isDating:Boolean? = null,
    @Json(name = "isDunning") val isDunning:Boolean? = null,
    @Json(name = "phoneNumber") val phoneNumber: String? = null,
    @Json(name = "phoneType") val phoneType: String? = null,
    @Json(name = "faxNumber") val faxNumber: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "countryName") val countryName: String? = null,
    @Json(name = "inquiryLanguages") val inquiryLanguages: List<String>? = null,
    @Json(name = "countryIso") val countryIso: String? = null,
    @Json(name = "zipCode") val zipCode: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "street") val street: String? = null,
    @Json(name = "houseNumber") val houseNumber: String? = null,
    @Json(name = "adressAdditional") val adressAdditional: String? = null,
    @Json(name = "contact") val contact: NetworkListingContactPerson,
) {
    /**
     * Arguments are passed by position, and many are String?, so reordering ListingSellerNew's
     * parameters would swap values without a compile error.
     */
    fun asDomainModel(): ListingSellerNew {
        // For example, JSON with "isDunning": null or no isDunning key yields isDunning = false,
        // and a missing inquiryLanguages yields an empty list.
        return ListingSellerNew(
            id,
            companyName,
            phoneNumber,
            phoneType,
            isCertifiedDealer ?: false,
            faxNumber,
            email,
            countryName,
            countryIso,
            inquiryLanguages ?: emptyList(),
            zipCode,
            city,
            street,
            houseNumber,
            adressAdditional,
            contact.asDomainModel(),
            logo,
            isDating ?: false,
            isDunning ?: false,
        )
    }
}
