package de.galtator.app.account.registration.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** [Moshi] JSON adapter available */
@JsonClass(generateAdapter = true)
data class RegisterProspectBody(
  @Json(name = "email") val email: String,
  @Json(name = "password") val password: String,
  @Json(name = "deviceId") val deviceId: String,
  @Json(name = "recaptcha") val recaptcha: String,
)
