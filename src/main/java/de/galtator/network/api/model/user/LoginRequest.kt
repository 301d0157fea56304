/*
 * Serializable login credentials, with deviceId left null when not supplied.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
	val username: String,
	val password: String,
	val deviceId: String? = null
)
