/*
 * Serializable holder for an optional contact email, which may be null.
 */
package de.galtator.network.api.model.start

import kotlinx.serialization.Serializable

@Serializable
data class NetworkLegalInfo(
    val email: String?
)
