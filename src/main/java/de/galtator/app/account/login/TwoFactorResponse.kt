/*
 * Holds the reply to a two-factor login step; every field is nullable and defaults to null, so any
 * subset of the six keys maps onto an instance.
 */
package de.galtator.app.account.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwoFactorResponse(
    @Json(name = "success")
    val isSuccess: Boolean? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "code")
    val code: Int? = null,
    @Json(name = "status")
    val status: Int? = null,
    @Json(name = "type")
    val type: String? = null,
)
