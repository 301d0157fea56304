/*
 * Moshi request body that pairs the required contact and company sections under the JSON keys
 * contact and company.
 */
package de.galtator.app.account.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileBody(
    @Json(name = "contact") val contact: UpdateProfileContactBody,
    @Json(name = "company") val company: UpdateProfileCompanyBody,
)
