/*
 * Serializable data pairing a token with an integer customer number and a verified flag.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class RegisterProspectLoginData(
    val token: String,
    val customerNumber: Int,
    val verified: Boolean
)
