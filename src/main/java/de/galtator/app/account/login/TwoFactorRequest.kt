/*
 * Moshi-serialized request body carrying a TOTP code and an optional device id, defaulting to
 * null.
 */
package de.galtator.app.account.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwoFactorRequest(
    @Json(name = "totp")
    val totp: String,
    @Json(name = "deviceId")
    val deviceId: String? = null
)
