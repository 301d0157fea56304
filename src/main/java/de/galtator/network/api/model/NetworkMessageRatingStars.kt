/*
 * Holds star counts for a rating, split by fill.
 */
package de.galtator.network.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each count serializes under a short key.
 */
@Serializable
data class NetworkMessageRatingStars(
    @SerialName("full") val numberFullStars: Int,
    @SerialName("half") val numberHalfStars: Int,
    @SerialName("empty") val numberEmptyStars: Int,
)
