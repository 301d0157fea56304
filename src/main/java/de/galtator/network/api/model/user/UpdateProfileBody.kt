/*
 * Serializable profile update of contact and company bodies; context defaults to null, so decoding
 * accepts its absence.
 */
package de.galtator.network.api.model.user

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileBody(
    val contact: UpdateProfileContactBody,
    val company: UpdateProfileCompanyBody,
    val context: String? = null,
)
