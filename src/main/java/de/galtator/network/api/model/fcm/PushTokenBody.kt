/*
 * Serializable body carrying one push token under the serialized key "token".
 */
package de.galtator.network.api.model.fcm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushTokenBody(
    @SerialName("token") val fcmToken: String
)
