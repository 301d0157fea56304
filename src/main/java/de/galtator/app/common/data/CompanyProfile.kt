/*
 * Holds a company's contact and address data, with every field nullable except email. The
 * companion's extension builds it from the network model field by field. Two derived properties
 * format the phone number and the postal line for display.
 */
package de.galtator.app.common.data

import de.galtator.network.api.model.user.NetworkCompanyProfile

data class CompanyProfile(
    val salutation: String?,
    val firstname: String?,
    val lastname: String?,
    val dialPrefix: Int?,
    val phone: String?,
    val street: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?,
    val companyName: String?,
    val website: String?,
    val email: String,
    val vat: String?,
) {
    val phoneNumberString: String
        get() {
            // With both values set, a plus sign leads and no space is added: dialPrefix 49 and
            // phone "301234" give "+49301234".
            if (phone != null && dialPrefix != null)
                return "+$dialPrefix$phone"
            // A phone without a prefix is returned unchanged, and a prefix without a phone gives
            // the empty string.
            if (dialPrefix == null && phone != null)
                return phone
            return ""
        }

    val postalCodeCityString: String
        get() {
            if (postalCode != null && city != null)
                return "$postalCode $city"
            // A city without a postal code stands alone, while a postal code without a city is
            // dropped and gives the empty string.
            if (postalCode == null && city != null)
                return "$city"
            return ""
        }

    companion object {
        fun NetworkCompanyProfile.toCompanyProfile(): CompanyProfile {
            return CompanyProfile(
                salutation = salutation,
                firstname = firstname,
                lastname = lastname,
                dialPrefix = dialPrefix,
                phone = phone,
                street = street,
                city = city,
                postalCode = postalCode,
                country = country,
                companyName = companyName,
                website = website,
                email = email,
                vat = vat,
            )
        }
    }
}
