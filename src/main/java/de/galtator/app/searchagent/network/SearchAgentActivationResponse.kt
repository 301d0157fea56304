/*
 * Moshi model of a JSON reply with a required success flag, an optional hash and name, and an
 * errors map read through the ObjectOrEmptyList qualifier.
 */
package de.galtator.app.searchagent.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.common.network.ObjectOrEmptyList

@JsonClass(generateAdapter = true)
class SearchAgentActivationResponse(
        @Json(name = "success")
        val success: Boolean,
        @Json(name = "hash")
        val hash: String?,
        @Json(name = "name")
        val name: String?,
        @Json(name = "errors")
        @ObjectOrEmptyList
        val errors: Map<String, List<String>>?
)
