/*
 * Moshi-serializable response holding a success flag and a secret string.
 */
package de.galtator.app.twoFactor.scan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwoFactorVerifyDeviceResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "secret") val secret: String
)
