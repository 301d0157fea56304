/*
 * Describes the JSON request body for single sign-on, with three required string fields.
 */
package de.galtator.app.account.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleSignOnBody(
    @Json(name = "credential")
    val credential: String,
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "service")
    val service: String
)
