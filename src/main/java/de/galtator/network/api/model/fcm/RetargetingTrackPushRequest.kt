/*
 * Serializable body linking a push id to a push token, under serialized keys "id" and "token".
 */
package de.galtator.network.api.model.fcm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RetargetingTrackPushRequest(
    @SerialName("id") val pushId: String,
    @SerialName("token") val fcmToken: String
)
