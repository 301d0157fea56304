/*
 * Decoded login reply; JSON keys success, multi and verified feed the is-prefixed properties.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only success is required; other absent keys become null or false.
 */
@Serializable
data class LoginResponse(
    // Not all login responses have the token field
    @SerialName("success") val isSuccess: Boolean,
    val token: String? = null,
    @SerialName("multi") val isMulti: Boolean = false,
    val message: String? = null,
    val customerNumber: Int? = null,
    @SerialName("verified") val isVerified: Boolean = false
)
