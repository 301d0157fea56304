/*
 * Decodes sent and active listing ID lists from JSON; an absent key yields an empty list.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkDeletedListingsResponse(
    @SerialName("sentListingIds")
    val sentIds: List<Long> = emptyList(),
    @SerialName("activeListingIds")
    val activeIds: List<Long> = emptyList()
)
