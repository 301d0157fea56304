/*
 * Holds one decoded page of listings, renaming wire keys such as totalPageNumber and ads; an
 * absent ads key yields an empty list.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkListingList (
    @Json(name = "pageNumber") val page: Int,
    @Json(name = "totalPageNumber") val totalPages: Int,
    @Json(name = "adCount") val adCount: Int,
    @Json(name = "totalAdCount") val totalAdCount: Int,
    @Json(name = "ads") val listings: List<NetworkListing> = emptyList()
)
