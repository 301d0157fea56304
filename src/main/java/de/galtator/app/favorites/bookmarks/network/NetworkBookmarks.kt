/*
 * Holds one page of bookmarked listings: a required total ad count, plus listings that default to
 * empty when absent.
 */
package de.galtator.app.favorites.bookmarks.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.galtator.app.common.network.NetworkListing

@JsonClass(generateAdapter = true)
internal data class NetworkBookmarks(
    @Json(name = "totalAdCount") val totalAdCount: Int,
    @Json(name = "ads") val bookmarks: List<NetworkListing> = emptyList(),
)
