/*
 * Holds a login reply; success and verified must appear in the JSON, while the other properties
 * fall back to their defaults.
 */
package de.galtator.app.account.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
  @Json(name = "success")
  val isSuccess: Boolean,
  @Json(name = "token")
  val token: String? = null,
  @Json(name = "multi")
  val isMulti: Boolean = false,
  @Json(name = "message")
  val message: String? = null,
  @Json(name = "customerNumber")
  val customerNumber: Int? = null,
  @Json(name = "verified")
  val isVerified: Boolean
)
