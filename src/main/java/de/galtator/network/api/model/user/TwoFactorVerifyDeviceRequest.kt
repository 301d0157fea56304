/*
 * Serializable payload carrying a TOTP code together with a device identifier string.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class TwoFactorVerifyDeviceRequest(
    val totp: String,
    val deviceId: String,
)
