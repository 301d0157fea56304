/*
 * Reset-password reply: a required success flag and an optional map of strings to string lists,
 * which defaults to null.
 */
package de.galtator.app.account.login.reset_password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.common.network.ObjectOrEmptyList

@JsonClass(generateAdapter = true)
data class ResetPasswordResponse(

    @Json(name = "success")
    val success: Boolean,

    @ObjectOrEmptyList
    @Json(name = "data")
    val data: Map<String, List<String>>? = null,
)
