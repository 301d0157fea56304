/*
 * Serializable body pairing an old push token with its replacement, under keys "replaced-token"
 * and "token".
 */
package de.galtator.network.api.model.fcm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReplacePushTokenRequest(
    @SerialName("replaced-token") val replacedToken: String,
    val token: String
)
