/*
 * Holds a message's optional rating: five Float scores and a star breakdown, each mapped from the
 * JSON key in its Json annotation and nullable, so any of them may be absent.
 */
package de.galtator.app.inquiry.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkMessageRating(
    @Json(name = "inquiryQuality")
    val inquiryQuality: Float?,
    @Json(name = "stars")
    val ratingStars: NetworkMessageRatingStars?,
    @Json(name = "inquiryFocus")
    val inquiryFocus: Float?,
    @Json(name = "categoryFocus")
    val categoryFocus: Float?,
    @Json(name = "customerType")
    val customerType: Float?,
    @Json(name = "intention")
    val intention: Float?
)
