/*
 * Serializable reply holding a success flag and a secret string.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class TwoFactorVerifyDeviceResponse(
    val success: Boolean,
    val secret: String,
)
