/*
 * Star counts for a rating, read from the keys full, half and empty; all three are non-null Int.
 */
package de.galtator.app.inquiry.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkMessageRatingStars(
    @Json(name = "full")
    val numberFullStars: Int,
    @Json(name = "half")
    val numberHalfStars: Int,
    @Json(name = "empty")
    val numberEmptyStars: Int
)
