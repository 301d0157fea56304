/*
 * Describes the body of a search request, serialized with kotlinx.serialization into JSON keys
 * given by each property's SerialName rather than its Kotlin name. Every property except
 * searchWord is nullable, and only previousSearchFilters has a default, so callers must pass all
 * other filters explicitly, even as null.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Some Kotlin names differ from their keys, for example withPrice is written as "has-price", so
 * renaming a property leaves the JSON unchanged. With the library's default Json settings, a
 * previousSearchFilters value left at its null default is omitted from the output.
 */
@Serializable
data class SearchFilterRequest(
    @SerialName("search-word") val searchWord: String,
    @SerialName("category-ids") val categoryIds: Set<Long>?,
    @SerialName("price-from") val priceFrom: Int?,
    @SerialName("price-to") val priceTo: Int?,
    @SerialName("has-price") val withPrice: Boolean?,
    @SerialName("manufactured-from") val manufacturedFrom: Long?,
    @SerialName("manufactured-to") val manufacturedTo: Long?,
    @SerialName("latitude") val latitude: Double?,
    @SerialName("longitude") val longitude: Double?,
    @SerialName("distance") val distance: Int?,
    @SerialName("countries") val countries: Set<String>?,
    @SerialName("regions") val regions: Set<String>?,
    @SerialName("manufacturers") val manufacturers: Set<String>?,
    @SerialName("manufacturer-filter") val manufacturerFilter: String?,
    @SerialName("models") val models: Set<String>?,
    @SerialName("model-filter") val modelFilter: String?,
    @SerialName("conditions") val conditions: Set<String>?,
    @SerialName("is-standard") val isStandard: Boolean?,
    @SerialName("is-buy-now") val isBuyNow: Boolean?,
    @SerialName("is-auction") val isAuction: Boolean?,
    @SerialName("with-images") val withImages: Boolean?,
    @SerialName("has-trustseal") val hasTrustseal: Boolean?,
    @SerialName("with-video") val withVideo: Boolean?,
    @SerialName("properties") val properties: List<NetworkSearchFilterProperty>?,
    @SerialName("customer-number") val customerNumber: Long?,
    @SerialName("previous-search-filters") val previousSearchFilters: List<NetworkLastUsedFilter>? = null,
)
