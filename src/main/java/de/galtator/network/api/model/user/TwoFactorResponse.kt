package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any subset of these keys decodes, including an empty object.
 */
@Serializable
data class TwoFactorResponse(
    @SerialName("success") val isSuccess: Boolean? = null,
    val name: String? = null,
    val message: String? = null,
    val code: Int? = null,
    val status: Int? = null,
    val type: String? = null,
)
