/*
 * Carries a company's contact and address data from JSON, with email as the only required field,
 * and formats the phone and postal-code-city lines.
 */
package de.galtator.app.start.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCompanyProfile (
        @Json(name="salutation") val salutation: String? = "Herr",
        @Json(name = "firstname") val firstname: String? = null,
        @Json(name = "lastname") val lastname : String? = null,
        @Json(name = "dialPrefix") val dialPrefix: Int? = null,
        @Json(name = "phone") val phone : String? = null,
        @Json(name = "street") val street : String? = null,
        @Json(name = "city") val city : String? = null,
        @Json(name = "postalCode") val postalCode : String? = null,
        @Json(name = "country") val country : String? = null,
        @Json(name = "name") val companyName : String? = null,
        @Json(name = "website") val website : String? = null,
        @Json(name = "email") val email : String,
        @Json(name = "vatNumber") val vat : String? = null
){
    /**
     * With prefix 1 and phone "555", this gives "+1555". A phone without a prefix is returned
     * unchanged, and no phone gives "" even when a prefix is set.
     */
    fun getPhoneNumberString(): String{
        return if(phone != null && dialPrefix!=null){"+" + dialPrefix.toString() + phone}
        else if(dialPrefix == null && phone!=null){ phone.toString()}
        else {
            ""
        }
    }
    /**
     * Postal code "10115" and city "Berlin" give "10115 Berlin". A city alone is returned as is,
     * and a missing city gives "".
     */
    fun getPostalCodeCityString(): String{
        return if(postalCode != null && city!=null){"$postalCode $city"}
        else if(postalCode == null && city!=null){ city.toString()}
        else {
            ""
        }
    }
}
