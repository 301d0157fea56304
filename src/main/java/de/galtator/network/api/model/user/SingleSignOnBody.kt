/*
 * Serializable request body carrying a credential, device id and service name.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class SingleSignOnBody(
    val credential: String,
    val deviceId: String,
    val service: String
)
