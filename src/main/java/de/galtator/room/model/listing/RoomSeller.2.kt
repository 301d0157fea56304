package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingSeller

/**
 * Arguments are positional, so their order must follow RoomSeller's constructor; swapping
 * neighbours of the same type compiles silently.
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
