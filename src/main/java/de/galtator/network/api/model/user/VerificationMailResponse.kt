/*
 * Reply to a verification mail request; the JSON field success fills isSuccess.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerificationMailResponse(
    @SerialName("success") val isSuccess: Boolean,
)
