package de.galtator.app.account.registration.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.galtator.app.common.network.ObjectOrEmptyList

/** [Moshi] JSON adapter available */
@JsonClass(generateAdapter = true)
data class RegisterProspectResponse(
  @Json(name = "success") val success: Boolean,
  @Json(name = "responseData") val loginData: RegisterProspectLoginData?,
  @Json(name = "errors") @field:ObjectOrEmptyList val errors: Map<String, List<String>>?,
)
