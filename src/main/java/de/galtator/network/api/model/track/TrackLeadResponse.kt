/*
 * Serializable reply with a required success flag and a lead id that is null when absent.
 */
package de.galtator.network.api.model.track

import kotlinx.serialization.Serializable

@Serializable
data class TrackLeadResponse(
    val success: Boolean,
    val leadId: Long? = null
)
