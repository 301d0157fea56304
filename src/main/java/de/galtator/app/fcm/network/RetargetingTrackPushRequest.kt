package de.galtator.app.fcm.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sent as {"id": pushId, "token": fcmToken}; both keys are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class RetargetingTrackPushRequest(
    @Json(name = "id") val pushId: String,
    @Json(name = "token") val fcmToken: String
)
