/*
 * Holds the identity cookie data returned by getIdentityCookie, with each field mapped to the JSON
 * key of the same name.
 */
package de.galtator.app.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkIdentityCookie(
    @Json(name = "cookieName") val cookieName: String,
    @Json(name = "customerNumber") val customerNumber: Int,
    @Json(name = "token") val token: String,
    @Json(name = "duration") val duration: Int,
)
