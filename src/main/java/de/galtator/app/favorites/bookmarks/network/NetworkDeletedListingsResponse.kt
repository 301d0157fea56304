/*
 * Carries the sent and active listing ids of a deleted-listings response; each list defaults to
 * empty when its key is absent.
 */
package de.galtator.app.favorites.bookmarks.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDeletedListingsResponse(
    @Json(name = "sentListingIds") val sentIds: List<Long> = emptyList(),
    @Json(name = "activeListingIds") val activeIds: List<Long> = emptyList(),
)
