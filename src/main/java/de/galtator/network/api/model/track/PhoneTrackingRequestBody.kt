/*
 * Data for a phone tracking request, serialized with kotlinx.serialization, where listingId is
 * written under the key "id".
 */
package de.galtator.network.api.model.track

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must give sellerId, listingId (which may be null) and location; numberType falls back to
 * "FIXED_LINE" and every prospect field falls back to null.
 */
@Serializable
data class PhoneTrackingRequestBody(
    val sellerId: Long,
    @SerialName("id")
    val listingId: Long?,
    val location: String,
    val numberType: String? = "FIXED_LINE",
    val prospectEmail: String? = null,
    val prospectName: String? = null,
    val prospectCompany: String? = null,
    val prospectPhone: String? = null,
    val prospectLocation: String? = null
)
