package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

/**
 * A null deviceId is left out of the body.
 */
@Serializable
data class TwoFactorRequest(
    val totp: String,
    val deviceId: String? = null,
)
