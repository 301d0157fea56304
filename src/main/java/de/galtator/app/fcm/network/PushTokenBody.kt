/*
 * JSON body carrying one push token under the key token.
 */
package de.galtator.app.fcm.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushTokenBody(
    @Json(name = "token") val fcmToken: String
)
