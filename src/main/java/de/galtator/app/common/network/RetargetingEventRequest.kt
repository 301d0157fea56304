/*
 * Request body for a retargeting event; email and listingId default to null when omitted.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetargetingEventRequest(
    @Json(name = "event") val event: String,
    @Json(name = "pushToken") val token: String,
    @Json(name = "email") val email: String? = null,
    @Json(name = "listingId") val listingId: Long? = null
)
