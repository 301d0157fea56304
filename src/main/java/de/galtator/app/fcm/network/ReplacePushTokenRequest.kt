/*
 * JSON body holding two push token strings, keyed replaced-token and token.
 */
package de.galtator.app.fcm.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReplacePushTokenRequest(
    @Json(name = "replaced-token") val replacedToken: String,
    @Json(name = "token") val token: String
)
