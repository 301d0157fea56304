/*
 * Holds the search filter options the API returns, decoded by kotlinx.serialization into checkbox
 * filters, value lists keyed by String or Long, property filters and a result count; hyphenated
 * JSON keys map through SerialName.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only customerNumber has a default, so a response without it decodes to an empty list, while any
 * other missing key makes decoding fail.
 */
@Serializable
data class SearchFilterResponse(
    @SerialName("listing-type") val listingType: List<CheckboxFilterResponse>,
    @SerialName("listing-details") val listingDetails: List<CheckboxFilterResponse>,
    val countries: List<ArrayFilterResponse<String>>,
    val manufacturers: List<ArrayFilterResponse<String>>,
    val models: List<ArrayFilterResponse<String>>,
    val conditions: List<ArrayFilterResponse<String>>,
    @SerialName("category-ids") val categories: List<ArrayFilterResponse<Long>>,
    val properties: List<SearchFilterPropertyResponse>,
    @SerialName("previous-search-filters") val previousSearchFilters: List<CheckboxFilterResponse>,
    val resultCount: Int,
    @SerialName("customer-number") val customerNumber: List<ArrayFilterResponse<Long>> = emptyList(),
)
