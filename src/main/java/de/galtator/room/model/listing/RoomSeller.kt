/*
 * Holds a listing seller's company, contact, address and status data in the room model, and builds
 * it from DbListingSeller. The only nested conversion is the contact person. Every other value is
 * passed through unchanged.
 */
package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingSeller

data class RoomSeller(
    val id: Long,
    val customerNumber: Long = 0,
    val companyName: String? = null,
    val phoneNumber: String? = null,
    val phoneType: String? = null,
    val isCertifiedDealer: Boolean = false,
    val faxNumber: String? = null,
    val email: String? = null,
    val countryName: String? = null,
    val countryIso: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val addressAdditional: String? = null,
    val contact: RoomContactPerson? = null,
    val logo: String? = null,
    val isDating: Boolean = false,
    val isDunning: Boolean = false,
    val whatsappContactPossible: Boolean = false,
    val hasPermissionPublishDealerProfile: Boolean = false,
    val onlineListingsCount: Int? = 0
)


/**
 * Arguments are positional, so their order must match the RoomSeller constructor exactly. Many
 * neighbouring parameters are String?, so moving one field in the class would compile and silently
 * shift values into the wrong properties. The contact is converted only when it is non-null; a
 * null contact stays null.
 */
fun DbListingSeller.toRoomSeller(): RoomSeller {
    return RoomSeller(
        id,
        customerNumber,
        companyName,
        phoneNumber,
        phoneType,
        isCertifiedDealer,
        faxNumber,
        email,
        countryName,
        countryIso,
        zipCode,
        city,
        street,
        houseNumber,
        addressAdditional,
        contact?.toRoomContactPerson(),
        logo,
        isDating,
        isDunning,
        whatsappContactPossible,
        hasPermissionPublishDealerProfile,
        onlineListingsCount
    )
}
