/*
 * Builds the network search request from the user's filter, the chosen sorting and a page number.
 * It is a top-level function named like the NetworkSearch class, so call sites read like a
 * constructor call. Each filter field is copied across one to one.
 */
package de.galtator.app.utils.extensions

import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterProperty.Companion.toNetworkSearchFilterProperty
import de.galtator.app.search.model.SearchSorting
import de.galtator.network.api.model.search.NetworkSearch

/**
 * List fields become sets, which drops duplicates. The filter's distance is sent as radius, and a
 * null location sends both coordinates as null. Sorting is sent as the keys of its type and
 * direction, and maxItemsPerPage defaults to null.
 */
fun NetworkSearch(page: Int, searchFilter: SearchFilter, searchSorting: SearchSorting, maxItemsPerPage: Int ? =null): NetworkSearch =
    NetworkSearch(
        page = page,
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
        manufacturers = searchFilter.manufacturers.toSet(),
        properties = searchFilter.properties.map { it.toNetworkSearchFilterProperty() }.toSet(),
        customerNumber = searchFilter.customerNumber,
        sortField = searchSorting.type.key,
        sortDirection = searchSorting.direction.key,
        maxItemsPerPage = maxItemsPerPage
    )
