/*
 * Holds login credentials for Moshi, which generates an adapter serializing them as username,
 * password and optional deviceId.
 */
package de.galtator.app.account.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
    @Json(name = "deviceId") val deviceId: String? = null
)
