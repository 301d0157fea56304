/*
 * Moshi-serialized postal address nested in the company section of a profile update.
 */
package de.galtator.app.account.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four fields default to null, so a partial address can be built.
 */
@JsonClass(generateAdapter = true)
data class UpdateProfileCompanyAddressBody(
    @Json(name = "street") val street: String? = null,
    @Json(name = "postalCode") val postalCode: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "country") val country: String? = null,
)
