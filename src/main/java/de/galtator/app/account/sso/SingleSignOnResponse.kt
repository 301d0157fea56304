/*
 * Holds the single sign-on reply and maps it onto the LoginResponse type.
 */
package de.galtator.app.account.sso

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.account.login.LoginResponse

@JsonClass(generateAdapter = true)
data class SingleSignOnResponse(
    @Json(name = "success")
    val isSuccess: Boolean,
    @Json(name = "token")
    val token: String? = null,
    @Json(name = "multi")
    val isMulti: Boolean? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "customerNumber")
    val customerNumber: Int? = null,
    @Json(name = "verified")
    val isVerified: Boolean,
    @Json(name = "state")
    val state: String,
) {
    /**
     * Passes false as the third argument whatever isMulti holds, and state is not carried over.
     */
    fun toLoginResponse(): LoginResponse {
        return LoginResponse(isSuccess, token, false, message, customerNumber, isVerified)
    }
}
