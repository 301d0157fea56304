/*
 * Holds a parsed server reply: a required success flag and an optional map from string keys to
 * message lists.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericApiResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "errors") @ObjectOrEmptyList
    val errors: Map<String, List<String>>?,
)
