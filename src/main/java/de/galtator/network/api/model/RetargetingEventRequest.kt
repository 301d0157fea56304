/*
 * Request body for a retargeting event; token serializes under the JSON key pushToken.
 */
package de.galtator.network.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RetargetingEventRequest(
    val event: String,
    @SerialName("pushToken") val token: String,
    val email: String? = null,
    val listingId: Long? = null,
)
