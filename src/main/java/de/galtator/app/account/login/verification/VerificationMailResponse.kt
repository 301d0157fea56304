/*
 * Carries the boolean read from the JSON field success as isSuccess.
 */
package de.galtator.app.account.login.verification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerificationMailResponse(@Json(name = "success") val isSuccess: Boolean)
