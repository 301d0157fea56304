/*
 * Serializable request carrying an optional lead id, phone, company and country, each null when
 * omitted.
 */
package de.galtator.network.api.model.track

import kotlinx.serialization.Serializable

@Serializable
data class TrackLeadRequest(
    val leadId: Long? = null,
    val phone: String? = null,
    val company: String? = null,
    val country: String? = null
)
