@file:JvmName("SellerWithLanguageKt")

package de.galtator.room.query

import de.galtator.api.model.listing.DbListingSeller
import de.galtator.room.model.listing.RoomSellerInquiryLanguages
import de.galtator.room.model.listing.toDbListingContactPerson

/**
 * Straight field copy. inquiryLanguages keeps the order Room returned and may be empty. contact
 * stays null when none is stored.
 */
internal fun SellerWithLanguage.toDbListingSeller(): DbListingSeller = DbListingSeller(
    id = seller.id,
    customerNumber = seller.customerNumber,
    companyName = seller.companyName,
    phoneNumber = seller.phoneNumber,
    phoneType = seller.phoneType,
    isCertifiedDealer = seller.isCertifiedDealer,
    faxNumber = seller.faxNumber,
    email = seller.email,
    countryName = seller.countryName,
    countryIso = seller.countryIso,
    inquiryLanguages = languages.map(RoomSellerInquiryLanguages::language),
    zipCode = seller.zipCode,
    city = seller.city,
    street = seller.street,
    houseNumber = seller.houseNumber,
    addressAdditional = seller.addressAdditional,
    contact = seller.contact?.toDbListingContactPerson(),
    logo = seller.logo,
    isDating = seller.isDating,
    isDunning = seller.isDunning,
    whatsappContactPossible = seller.whatsappContactPossible,
    hasPermissionPublishDealerProfile = seller.hasPermissionPublishDealerProfile,
    onlineListingsCount = seller.onlineListingsCount,
)
