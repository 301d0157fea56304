/*
 * Decoded logout reply carrying only the JSON success flag as isSuccess.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogoutResponse(
    @SerialName("success") val isSuccess: Boolean,
)
