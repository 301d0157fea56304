/*
 * Moshi-serializable request body that carries a TOTP code and a device id.
 */
package de.galtator.app.twoFactor.scan

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwoFactorVerifyDeviceRequest(
    @Json(name = "totp") val totp: String,
    @Json(name = "deviceId") val deviceId: String
)
