package de.galtator.app.account.login.reset_password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of a password reset request: the account's e-mail address.
 */
@JsonClass(generateAdapter = true)
data class ResetPasswordBody(

    @Json(name = "email")
    val email: String,
)
