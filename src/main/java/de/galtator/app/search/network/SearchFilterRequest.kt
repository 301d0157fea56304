/*
 * Builds the JSON body of a search request from the domain search filter and the list of last used
 * filters. Moshi serializes each property under the hyphenated name in its Json annotation. The
 * companion factory normalizes the domain values on the way through. Empty collections, empty
 * strings and any flag that is not exactly true become null, so the body never holds an empty set,
 * an empty string or a false flag.
 */
package de.galtator.app.search.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.SearchFilter

/**
 * Both properties and previousSearchFilters are nullable here, but the factory always fills them
 * with a list, which is empty when the input is empty. Only direct construction can leave
 * previousSearchFilters at its default of null.
 */
@JsonClass(generateAdapter = true)
data class SearchFilterRequest(
    @Json(name = "search-word")
    val searchWord: String,
    @Json(name = "category-ids")
    val categoryIds: Set<Long>?,
    @Json(name = "price-from")
    val priceFrom: Int?,
    @Json(name = "price-to")
    val priceTo: Int?,
    @Json(name = "has-price")
    val withPrice: Boolean?,
    @Json(name = "manufactured-from")
    val manufacturedFrom: Long?,
    @Json(name = "manufactured-to")
    val manufacturedTo: Long?,
    @Json(name = "latitude")
    val latitude: Double?,
    @Json(name = "longitude")
    val longitude: Double?,
    @Json(name = "radius")
    val distance: Int?,
    @Json(name = "countries")
    val countries: Set<String>?,
    @Json(name = "regions")
    val regions: Set<String>?,
    @Json(name = "manufacturers")
    val manufacturers: Set<String>?,
    @Json(name = "manufacturer-filter")
    val manufacturerFilter: String?,
    @Json(name = "models")
    val models: Set<String>?,
    @Json(name = "model-filter")
    val modelFilter: String?,
    @Json(name = "conditions")
    val conditions: Set<String>?,
    @Json(name = "is-standard")
    val isStandard: Boolean?,
    @Json(name = "is-buy-now")
    val isBuyNow: Boolean?,
    @Json(name = "is-auction")
    val isAuction: Boolean?,
    @Json(name = "with-images")
    val withImages: Boolean?,
    @Json(name = "has-trustseal")
    val hasTrustseal: Boolean?,
    @Json(name = "with-video")
    val withVideo: Boolean?,
    @Json(name = "properties")
    val properties: List<NetworkSearchFilterProperty>?,
    @Json(name = "previous-search-filters")
    val previousSearchFilters: List<NetworkLastUsedFilter>? = null,
) {
    companion object {
        /**
         * Maps every field of searchFilter in one pass. Prices, manufacture range and distance
         * pass through unchanged, nulls included, while each property and last used filter is
         * converted by its own network type's fromDomainModel.
         */
        fun fromDomainModel(searchFilter: SearchFilter, lastUsedFilter: List<ActiveFilter>): SearchFilterRequest {
            // For example, categoryIds of {3, 7} is sent as is but an empty set becomes null, a
            // manufacturerFilter of "" becomes null, and withPrice of false or null becomes null.
            // A null location sets both latitude and longitude to null.
            return SearchFilterRequest(
                searchWord = searchFilter.searchWord,
                categoryIds = if (searchFilter.categoryIds.isEmpty()) null else searchFilter.categoryIds,
                priceFrom = searchFilter.priceFrom,
                priceTo = searchFilter.priceTo,
                withPrice = if (searchFilter.withPrice == true) true else null,
                manufacturedFrom = searchFilter.manufacturedFrom,
                manufacturedTo = searchFilter.manufacturedTo,
                latitude = searchFilter.location?.latitude,
                longitude = searchFilter.location?.longitude,
                distance = searchFilter.distance,
                countries = if (searchFilter.countries.isEmpty()) null else searchFilter.countries,
                regions = if (searchFilter.regions.isEmpty()) null else searchFilter.regions,
                manufacturers = if (searchFilter.manufacturers.isEmpty()) null else searchFilter.manufacturers,
                manufacturerFilter = if (searchFilter.manufacturerFilter.isEmpty()) null else searchFilter.manufacturerFilter,
                models = if (searchFilter.models.isEmpty()) null else searchFilter.models,
                modelFilter = if (searchFilter.modelFilter.isEmpty()) null else searchFilter.modelFilter,
                conditions = if (searchFilter.conditions.isEmpty()) null else searchFilter.conditions,
                isStandard = if (searchFilter.isStandard == true) true else null,
                isBuyNow = if (searchFilter.isBuyNow == true) true else null,
                isAuction = if (searchFilter.isAuction == true) true else null,
                withImages = if (searchFilter.withImages == true) true else null,
                hasTrustseal = if (searchFilter.hasTrustseal == true) true else null,
                withVideo = if (searchFilter.withVideo == true) true else null,
                properties = searchFilter.properties.map { NetworkSearchFilterProperty.fromDomainModel(it) },
                previousSearchFilters = lastUsedFilter.map { NetworkLastUsedFilter.fromDomainModel(it) },
            )
        }
    }
}
