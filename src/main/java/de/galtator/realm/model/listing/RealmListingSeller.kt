/*
 * Stores a listing's seller as a Realm object keyed by id and converts it both ways to
 * DbListingSeller. The constructor copies each scalar straight across, turns the inquiry language
 * list into a RealmList and wraps the contact person in its own Realm object. toDbListingSeller
 * reverses each step and copies the languages back into a plain List. A field added to
 * DbListingSeller has to be handled in both places.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingSeller
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * The seller of a listing; sellers are shared by their listings through the id.
 */
open class RealmListingSeller() : RealmObject {
    @PrimaryKey
    var id: Long = 0L
    var customerNumber: Long = 0L
    var companyName: String? = null
    var phoneNumber: String? = null
    var phoneType: String? = null
    var isCertifiedDealer: Boolean = false
    var faxNumber: String? = null
    var email: String? = null
    var countryName: String? = null
    var countryIso: String? = null
    /**
     * toList copies this list on read, so the resulting DbListingSeller holds its own list rather
     * than the Realm one.
     */
    var inquiryLanguages: RealmList<String> = realmListOf()
    var zipCode: String? = null
    var city: String? = null
    var street: String? = null
    var houseNumber: String? = null
    var addressAdditional: String? = null
    /**
     * Null when the seller has no contact person; both conversions keep that null instead of
     * creating an empty contact.
     */
    var contact: RealmListingContactPerson? = null
    var logo: String? = null
    var isDating: Boolean = false
    var isDunning: Boolean = false
    var whatsappContactPossible: Boolean = false
    var hasPermissionPublishDealerProfile: Boolean = false
    /**
     * Unlike the boolean flags, which default to false, the count stays nullable in both
     * directions.
     */
    var onlineListingsCount: Int? = null

    constructor(seller: DbListingSeller) : this() {
        id = seller.id
        customerNumber = seller.customerNumber
        companyName = seller.companyName
        phoneNumber = seller.phoneNumber
        phoneType = seller.phoneType
        isCertifiedDealer = seller.isCertifiedDealer
        faxNumber = seller.faxNumber
        email = seller.email
        countryName = seller.countryName
        countryIso = seller.countryIso
        // The incoming list is copied into a new RealmList in the same order; an empty list stays
        // empty.
        inquiryLanguages = seller.inquiryLanguages.toRealmList()
        zipCode = seller.zipCode
        city = seller.city
        street = seller.street
        houseNumber = seller.houseNumber
        addressAdditional = seller.addressAdditional
        // The contact is converted only when present, using its own Realm class.
        contact = seller.contact?.let { RealmListingContactPerson(it) }
        logo = seller.logo
        isDating = seller.isDating
        isDunning = seller.isDunning
        whatsappContactPossible = seller.whatsappContactPossible
        hasPermissionPublishDealerProfile = seller.hasPermissionPublishDealerProfile
        onlineListingsCount = seller.onlineListingsCount
    }

    fun toDbListingSeller(): DbListingSeller = DbListingSeller(
        id = id,
        customerNumber = customerNumber,
        companyName = companyName,
        phoneNumber = phoneNumber,
        phoneType = phoneType,
        isCertifiedDealer = isCertifiedDealer,
        faxNumber = faxNumber,
        email = email,
        countryName = countryName,
        countryIso = countryIso,
        inquiryLanguages = inquiryLanguages.toList(),
        zipCode = zipCode,
        city = city,
        street = street,
        houseNumber = houseNumber,
        addressAdditional = addressAdditional,
        contact = contact?.toDbListingContactPerson(),
        logo = logo,
        isDating = isDating,
        isDunning = isDunning,
        whatsappContactPossible = whatsappContactPossible,
        hasPermissionPublishDealerProfile = hasPermissionPublishDealerProfile,
        onlineListingsCount = onlineListingsCount,
    )
}
