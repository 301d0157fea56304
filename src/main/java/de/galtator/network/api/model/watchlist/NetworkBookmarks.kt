/*
 * Bookmarked listings with their total count, decoded from JSON whose ads field fills bookmarks.
 */
package de.galtator.network.api.model.watchlist

import de.galtator.network.api.model.listing.NetworkListing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing ads field decodes to an empty list, but totalAdCount must still be present.
 */
@Serializable
data class NetworkBookmarks(
    val totalAdCount: Int,
    @SerialName("ads") val bookmarks: List<NetworkListing> = emptyList(),
)
