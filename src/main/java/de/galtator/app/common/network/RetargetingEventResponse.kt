/*
 * Holds a required consumer id and optional string-keyed error lists; errors may arrive as an
 * array.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetargetingEventResponse(
    @Json(name = "consumerId") val consumerId: Long,
    @ObjectOrEmptyList @Json(name = "errors") val errors: Map<String, List<String>>?
)
