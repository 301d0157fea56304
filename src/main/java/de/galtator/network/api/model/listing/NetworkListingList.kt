/*
 * Models one page of listings, mapping the JSON keys pageNumber, totalPageNumber and ads onto
 * page, totalPages and listings.
 */
package de.galtator.network.api.model.listing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent ads key decodes as an empty listings list.
 */
@Serializable
data class NetworkListingList(
    @SerialName("pageNumber") val page: Int,
    @SerialName("totalPageNumber") val totalPages: Int,
    val adCount: Int,
    val totalAdCount: Int,
    @SerialName("ads") val listings: List<NetworkListing> = emptyList()
)
