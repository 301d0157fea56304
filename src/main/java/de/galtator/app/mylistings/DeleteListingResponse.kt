/*
 * Holds a JSON reply: a required success flag plus nullable errors, mapping keys to message lists
 * under ObjectOrEmptyList.
 */
package de.galtator.app.mylistings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.galtator.app.common.network.ObjectOrEmptyList

@JsonClass(generateAdapter = true)
data class DeleteListingResponse(
    @Json(name = "success") val success: Boolean,
    @ObjectOrEmptyList @Json(name = "errors") val errors: Map<String, List<String>>?,
)
