/*
 * Builds the body for creating a search agent from a push token and the user's filter. It copies
 * the same filter fields as the NetworkSearch factory, turning lists into sets and splitting the
 * location into coordinates. It carries no page, sorting, customer number or page size.
 */
package de.galtator.app.utils.extensions

import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterProperty.Companion.toNetworkSearchFilterProperty
import de.galtator.network.api.model.searchagent.SearchAgentCreateBody

/**
 * pushToken is passed through unchanged. A null location sends both coordinates as null,
 * duplicates in any list collapse when it becomes a set, and distance is sent as radius.
 */
fun SearchAgentCreateBody(pushToken: String, searchFilter: SearchFilter) = SearchAgentCreateBody(
    pushToken = pushToken,
    searchWord = searchFilter.searchWord,
    categoryIds = searchFilter.categoryIds.toSet(),
    countries = searchFilter.countries.toSet(),
    regions = searchFilter.regions.toSet(),
    conditions = searchFilter.conditions.toSet(),
    isStandard = searchFilter.isStandard,
    isBuyNow = searchFilter.isBuyNow,
    isAuction = searchFilter.isAuction,
    withImages = searchFilter.withImages,
    withVideo = searchFilter.withVideo,
    hasTrustSeal = searchFilter.hasTrustSeal,
    priceFrom = searchFilter.priceFrom,
    priceTo = searchFilter.priceTo,
    withPrice = searchFilter.withPrice,
    manufacturedFrom = searchFilter.manufacturedFrom,
    manufacturedTo = searchFilter.manufacturedTo,
    radius = searchFilter.distance,
    longitude = searchFilter.location?.longitude,
    latitude = searchFilter.location?.latitude,
    models = searchFilter.models.toSet(),
    properties = searchFilter.properties.map { it.toNetworkSearchFilterProperty() }.toSet(),
    manufacturers = searchFilter.manufacturers.toSet()
)
