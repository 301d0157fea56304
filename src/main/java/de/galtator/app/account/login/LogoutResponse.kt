/*
 * Holds a logout reply whose single success flag is required.
 */
package de.galtator.app.account.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutResponse(
  @Json(name = "success")
  val isSuccess: Boolean
)
