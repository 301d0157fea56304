/*
 * Decodes inquiry texts from JSON into string-keyed maps: greeting gives one string per key, and
 * the other four give string lists, read from the shorter JSON keys without the Text suffix.
 */
package de.galtator.network.api.model.start

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InquiryText(
    val greeting: Map<String, String>,
    @SerialName("standard") val standardText: Map<String, List<String>>,
    @SerialName("priceInfo") val priceInfoText: Map<String, List<String>>,
    @SerialName("callback") val callbackText: Map<String, List<String>>,
    @SerialName("whatsapp") val whatsappText: Map<String, List<String>>
)
