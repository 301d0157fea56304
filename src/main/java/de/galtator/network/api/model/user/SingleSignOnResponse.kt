/*
 * Deserializes a single sign-on reply and converts it into a LoginResponse for callers that handle
 * ordinary logins.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be missing from the JSON.
 */
@Serializable
data class SingleSignOnResponse(
    @SerialName("success")
    val isSuccess: Boolean,
    val token: String? = null,
    @SerialName("multi")
    val isMulti: Boolean? = null,
    val message: String? = null,
    val customerNumber: Int? = null,
    @SerialName("verified")
    val isVerified: Boolean,
    val state: String
){
    /**
     * A null multi becomes false, and state is not carried over.
     */
    fun toLoginResponse(): LoginResponse {
        return LoginResponse(
            isSuccess = isSuccess,
            token = token,
            isMulti = isMulti ?: false,
            message = message,
            customerNumber = customerNumber,
            isVerified = isVerified
        )
    }
}
