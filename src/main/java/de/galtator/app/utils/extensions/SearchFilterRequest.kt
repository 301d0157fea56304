/*
 * Converts the app's search filter and the list of recently used filters into the network-layer
 * search filter request, leaving out values that carry no filter.
 */
package de.galtator.app.utils.extensions

import de.galtator.app.search.filter.model.ActiveFilter
import de.galtator.app.search.filter.model.ActiveFilter.Companion.toNetworkLastUsedFilter
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.filter.model.SearchFilterProperty.Companion.toNetworkSearchFilterProperty
import de.galtator.network.api.model.search.SearchFilterRequest

/**
 * Empty lists become null, and each boolean flag is passed only when it is true, so false and null
 * both become null; for example, withImages = false yields withImages = null. Latitude and
 * longitude are both null when no location is set. The properties and lastUsedFilter lists are
 * always mapped, so an empty input gives an empty list, not null.
 */
fun SearchFilterRequest.Companion.fromDomainModel(
    searchFilter: SearchFilter,
    lastUsedFilter: List<ActiveFilter>
) = SearchFilterRequest(
        searchWord = searchFilter.searchWord,
        categoryIds = searchFilter.categoryIds.takeIf { it.isNotEmpty() },
        priceFrom = searchFilter.priceFrom,
        priceTo = searchFilter.priceTo,
        withPrice = searchFilter.withPrice.takeIf { it == true },
        manufacturedFrom = searchFilter.manufacturedFrom,
        manufacturedTo = searchFilter.manufacturedTo,
        latitude = searchFilter.location?.latitude,
        longitude = searchFilter.location?.longitude,
        distance = searchFilter.distance,
        countries = searchFilter.countries.takeIf { it.isNotEmpty() },
        regions = searchFilter.regions.takeIf { it.isNotEmpty() },
        manufacturers = searchFilter.manufacturers.takeIf { it.isNotEmpty() },
        manufacturerFilter = searchFilter.manufacturerFilter.takeIf { it.isNotEmpty() },
        models = searchFilter.models.takeIf { it.isNotEmpty() },
        modelFilter = searchFilter.modelFilter.takeIf { it.isNotEmpty() },
        conditions = searchFilter.conditions.takeIf { it.isNotEmpty() },
        isStandard = searchFilter.isStandard.takeIf { it == true },
        isBuyNow = searchFilter.isBuyNow.takeIf { it == true },
        isAuction = searchFilter.isAuction.takeIf { it == true },
        withImages = searchFilter.withImages.takeIf { it == true },
        hasTrustseal = searchFilter.hasTrustSeal.takeIf { it == true },
        withVideo = searchFilter.withVideo.takeIf { it == true },
        properties = searchFilter.properties.map {
            // Each property is converted one to one and keeps its order.
            it.toNetworkSearchFilterProperty()
        },
        customerNumber = searchFilter.customerNumber,
        previousSearchFilters = lastUsedFilter.map { it.toNetworkLastUsedFilter() }
    )
