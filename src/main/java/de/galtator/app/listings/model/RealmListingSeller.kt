/*
 * Realm-stored seller of a listing, keyed by id, holding company, phone, address and flag fields,
 * a list of inquiry languages and an optional contact person; asViewObject maps it field by field
 * into a ListingSellerNew.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class RealmListingSeller: RealmObject {
    /**
     * Each stored seller needs a distinct id; any seller whose id is never set gets the key 0.
     */
    @PrimaryKey
    var id = 0L
    var companyName: String? = null
    var phoneNumber: String? = null
    var phoneType: String? = null
    var isCertifiedDealer = false
    var faxNumber: String? = null
    var email: String? = null
    var countryName: String? = null
    var countryIso: String? = null
    /**
     * Starts as an empty Realm list rather than null.
     */
    var inquiryLanguages: RealmList<String> = realmListOf<String>()
    var zipCode: String? = null
    var city: String? = null
    var street: String? = null
    var houseNumber: String? = null
    var addressAdditional: String? = null
    var contact: RealmListingContactPerson? = null
    var logo: String? = null
    var isDating = false
    var isDunning = false

    /**
     * A null contact stays null; otherwise the contact is converted by its own asViewObject.
     */
    fun asViewObject() =
        ListingSellerNew(
            id = id,
            companyName = companyName,
            phoneNumber = phoneNumber,
            phoneType = phoneType,
            isCertifiedDealer = isCertifiedDealer,
            faxNumber = faxNumber,
            email = email,
            countryName = countryName,
            countryIso = countryIso,
            inquiryLanguages = inquiryLanguages,
            zipCode = zipCode,
            city = city,
            street = street,
            houseNumber = houseNumber,
            addressAdditional = addressAdditional,
            contact = contact?.asViewObject(),
            logo = logo,
            isDating = isDating,
            isDunning = isDunning
        )
}
