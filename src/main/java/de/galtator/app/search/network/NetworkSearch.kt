package de.galtator.app.search.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.SearchSorting

/**
 * The search body to find machines
 *
 */
@JsonClass(generateAdapter = true)
data class NetworkSearch(

    @Json(name = "page")
    val page: Int,

    // The following two properties should be ignored during serializing
    @Json(ignore = true) val searchFilter: SearchFilter = SearchFilter(),
    @Json(ignore = true) val searchSorting: SearchSorting = SearchSorting(),

    @Json(name = "search-word")
    val searchWord: String = searchFilter.searchWord,
    @Json(name = "category-ids")
    val categoryIds: Set<Long> = searchFilter.categoryIds.toSet(),
    @Json(name = "countries")
    val countries: Set<String> = searchFilter.countries.toSet(),
    @Json(name = "regions")
    val regions: Set<String> = searchFilter.regions.toSet(),
    @Json(name = "conditions")
    val conditions: Set<String> = searchFilter.conditions.toSet(),
    @Json(name = "is-standard")
    val isStandard: Boolean = searchFilter.isStandard,
    @Json(name = "is-buy-now")
    val isBuyNow: Boolean = searchFilter.isBuyNow,
    @Json(name = "is-auction")
    val isAuction: Boolean = searchFilter.isAuction,
    @Json(name = "with-images")
    val withImages: Boolean = searchFilter.withImages,
    @Json(name = "with-video")
    val withVideo: Boolean = searchFilter.withVideo,
    @Json(name = "has-trustseal")
    val hasTrustSeal: Boolean = searchFilter.hasTrustseal,
    @Json(name = "price-from")
    val priceFrom: Int? = searchFilter.priceFrom,
    @Json(name = "price-to")
    val priceTo: Int? = searchFilter.priceTo,
    @Json(name = "has-price")
    val withPrice: Boolean = searchFilter.withPrice,
    @Json(name = "manufactured-from")
    val manufacturedFrom: Long? = searchFilter.manufacturedFrom,
    @Json(name = "manufactured-to")
    val manufacturedTo: Long? = searchFilter.manufacturedTo,
    @Json(name = "radius")
    val radius: Int? = searchFilter.distance,
    @Json(name = "longitude")
    val longitude: Double? = searchFilter.location?.longitude,
    @Json(name = "latitude")
    val latitude: Double? = searchFilter.location?.latitude,
    @Json(name = "models")
    val models: Set<String> = searchFilter.models.toSet(),
    @Json(name = "manufacturers")
    val manufacturers: Set<String> = searchFilter.manufacturers.toSet(),
    @Json(name = "properties")
    val properties: Set<NetworkSearchFilterProperty> = searchFilter.properties
        .map { NetworkSearchFilterProperty.fromDomainModel(it) }.toSet(),

    @Json(name = "sort-field")
    val sortField: String = searchSorting.type.key,
    @Json(name = "sort-direction")
    val sortDirection: String = searchSorting.direction.key,
    @Json(name = "max-items-per-page")
    val maxItemsPerPage: Int? = null

)
