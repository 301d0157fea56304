/*
 * Holds three counts decoded from JSON, renaming the keys traderCount and adCount to sellerCount
 * and offerCount.
 */
package de.galtator.network.api.model.start

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CounterResponse(
    @SerialName("traderCount") val sellerCount: Int,
    val buyerCount: Int,
    @SerialName("adCount") val offerCount: Int
)
