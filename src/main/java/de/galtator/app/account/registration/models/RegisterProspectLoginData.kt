package de.galtator.app.account.registration.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** [Moshi] JSON adapter available */
@JsonClass(generateAdapter = true)
data class RegisterProspectLoginData(
  @Json(name = "token") val token: String,
  @Json(name = "customerNumber") val customerNumber: Int,
  @Json(name = "verified") val verified: Boolean,
)
