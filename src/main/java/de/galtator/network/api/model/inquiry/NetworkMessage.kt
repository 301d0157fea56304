/*
 * Holds one inquiry message about an ad for kotlinx.serialization, with the sender's contact
 * details, the ad's id and active state, the text, the send time, seals and a
 * NetworkMessageRating.
 */
package de.galtator.network.api.model.inquiry

import de.galtator.network.api.model.NetworkMessageRating
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key is required when decoding unless the Json configuration
 * relaxes this; unixTime and messageRating map to the keys unixtime and rating.
 */
@Serializable
data class NetworkMessage(
    val adId: Long,
    val adActive: Boolean,
    val name: String,
    val company: String?,
    val phoneNumber: String?,
    val country: String?,
    val countryCode: String?,
    val hostname: String,
    val language: String,
    val address: String?,
    val place: String,
    val email: String,
    @SerialName("unixtime")
    val unixTime: Long,
    val title: String,
    val message: String,
    val answerPending: Boolean,
    val seals: List<String>,
    @SerialName("rating")
    val messageRating: NetworkMessageRating,
    val prospectListingUrl: String,
)
