/*
 * Moshi-mapped contact data with four required strings and three optional phone strings that
 * default to null, each bound to a JSON key of the same name.
 */
package de.galtator.app.account.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileContactBody(
    @Json(name = "salutation") val salutation: String,
    @Json(name = "firstname") val firstname: String,
    @Json(name = "lastname") val lastname: String,
    @Json(name = "email") val email: String,
    @Json(name = "phonePrefixCountry") val phonePrefixCountry: String? = null,
    @Json(name = "phonePrefix") val phonePrefix: String? = null,
    @Json(name = "phoneNumber") val phoneNumber: String? = null,
)
