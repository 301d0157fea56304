/*
 * Carries nullable rating scores plus an optional star breakdown.
 */
package de.galtator.network.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Star breakdown travels under the serialized key stars.
 */
@Serializable
data class NetworkMessageRating(
    val inquiryQuality: Float?, @SerialName("stars") val ratingStars: NetworkMessageRatingStars?,
    val inquiryFocus: Float?, val categoryFocus: Float?,
    val customerType: Float?, val intention: Float?,
)
