/*
 * Serializable request body carrying only the email for a password reset.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordBody (
    val email: String
)
