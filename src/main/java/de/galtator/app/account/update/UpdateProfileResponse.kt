/*
 * Moshi-mapped response with a required success flag, an optional profile, and optional errors
 * mapping keys to message lists through the ObjectOrEmptyList qualifier.
 */
package de.galtator.app.account.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.common.network.ObjectOrEmptyList
import de.galtator.app.start.network.NetworkUserProfile

@JsonClass(generateAdapter = true)
data class UpdateProfileResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "profile") val profile: NetworkUserProfile?,
    @Json(name = "errors") @ObjectOrEmptyList val errors: Map<String, List<String>>?,
)
