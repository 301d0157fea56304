/*
 * Bundles a push token, a search word and a set of search filters into one value that
 * kotlinx.serialization can encode and decode.
 */
package de.galtator.network.api.model.searchagent

import de.galtator.network.api.model.search.NetworkSearchFilterProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchAgentCreateBody(
    val pushToken: String,
    @SerialName("search-word") val searchWord: String,
    @SerialName("category-ids") val categoryIds: Set<Long>,
    val countries: Set<String>,
    val regions: Set<String>,
    val conditions: Set<String>,
    @SerialName("is-standard") val isStandard: Boolean,
    @SerialName("is-buy-now") val isBuyNow: Boolean,
    @SerialName("is-auction") val isAuction: Boolean,
    @SerialName("with-images") val withImages: Boolean,
    @SerialName("with-video") val withVideo: Boolean,
    @SerialName("has-trustseal") val hasTrustSeal: Boolean,
    @SerialName("price-from") val priceFrom: Int?,
    @SerialName("price-to") val priceTo: Int?,
    @SerialName("has-price") val withPrice: Boolean,
    @SerialName("manufactured-from") val manufacturedFrom: Long?,
    @SerialName("manufactured-to") val manufacturedTo: Long?,
    val radius: Int?,
    val longitude: Double?,
    val latitude: Double?,
    val models: Set<String>,
    val properties: Set<NetworkSearchFilterProperty>,
    val manufacturers: Set<String>,
)
