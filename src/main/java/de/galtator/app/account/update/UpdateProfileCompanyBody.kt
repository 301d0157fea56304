/*
 * Moshi-serialized company section of a profile update, which nests an optional address.
 */
package de.galtator.app.account.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field, the address included, defaults to null.
 */
@JsonClass(generateAdapter = true)
data class UpdateProfileCompanyBody(
    @Json(name = "name") val name: String? = null,
    @Json(name = "website") val website: String? = null,
    @Json(name = "vatNumber") val vatNumber: String? = null,
    @Json(name = "address") val address: UpdateProfileCompanyAddressBody? = null,
)
