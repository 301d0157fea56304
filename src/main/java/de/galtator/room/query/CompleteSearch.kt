/*
 * Converts a stored search, its linked category ids, filter properties and typed attribute rows
 * into the API-side DbSearch and its saved-search and recent-search wrappers. toDbSearch builds
 * the shared DbSearch; the other two converters call it and add only their own identity data
 * (agent hash, or id and creation time). Attribute rows are kept as one flat list here and split
 * by type only on conversion.
 */
package de.galtator.room.query

import de.galtator.api.model.search.DbLocalUserSavedSearch
import de.galtator.api.model.search.DbRecentSearch
import de.galtator.api.model.search.DbSearch
import de.galtator.api.model.search.DbSearchFilter
import de.galtator.room.toHexString
import de.galtator.room.toInstant
import de.galtator.room.model.search.RoomSavedSearch
import de.galtator.room.model.search.RoomSearch
import de.galtator.room.model.search.RoomSearchAttribute
import de.galtator.room.model.search.RoomSearchAttributeType.COUNTRIES
import de.galtator.room.model.search.RoomSearchAttributeType.REGIONS
import de.galtator.room.model.search.RoomSearchAttributeType.MANUFACTURERS
import de.galtator.room.model.search.RoomSearchAttributeType.MODELS
import de.galtator.room.model.search.RoomSearchAttributeType.CONDITIONS
import de.galtator.room.model.search.RoomSearchFilterProperty
import de.galtator.room.model.search.RoomSearchFilterProperty.Companion.toDbSearchFilterProperty
import de.galtator.room.model.search.RoomSearchSorting.Companion.toDbSearchSorting

import kotlinx.datetime.Clock

/**
 * Represents the search with linked data.
 */
data class CompleteSearch constructor(
    val search: RoomSearch,

    val selectedCategoryIds: Set<Long>,

    val properties: List<RoomSearchFilterProperty>,

    val attributes: List<RoomSearchAttribute>,

    val agentHash: RoomSavedSearch? = null,

    val created: Long? = null,
) {
    /**
     * The converters are internal extension functions in the companion, so callers in this module
     * must import them by name to call them on a CompleteSearch.
     */
    companion object {
        /**
         * Each attribute set keeps only the values of rows with the matching type, so two
         * COUNTRIES rows with equal values give a one-element countries set. Every other field is
         * copied from search.filter, apart from the selected category ids and properties, and the
         * hash becomes a hex string.
         */
        internal fun CompleteSearch.toDbSearch(): DbSearch = DbSearch(
            searchHash = search.hash.toHexString(),
            searchFilter = DbSearchFilter(
                searchWord = search.filter.searchWord,
                selectedCategoryIds = selectedCategoryIds,
                priceFrom = search.filter.priceFrom,
                priceTo = search.filter.priceTo,
                withPrice = search.filter.withPrice,
                manufacturedFrom = search.filter.manufacturedFrom,
                manufacturedTo = search.filter.manufacturedTo,
                longitude = search.filter.longitude,
                latitude = search.filter.latitude,
                distance = search.filter.distance,
                countries = attributes
                    .filter { it.type == COUNTRIES }
                    .map { it.value }
                    .toSet(),
                regions = attributes
                    .filter { it.type == REGIONS }
                    .map { it.value }
                    .toSet(),
                manufacturers = attributes
                    .filter { it.type == MANUFACTURERS }
                    .map { it.value }
                    .toSet(),
                manufacturerFilter = search.filter.manufacturerFilter,
                models = attributes
                    .filter { it.type == MODELS }
                    .map { it.value }
                    .toSet(),
                modelFilter = search.filter.modelFilter,
                conditions = attributes
                    .filter { it.type == CONDITIONS }
                    .map { it.value }
                    .toSet(),
                properties = properties.map { it.toDbSearchFilterProperty() },
                isStandard = search.filter.isStandard,
                isBuyNow = search.filter.isBuyNow,
                isAuction = search.filter.isAuction,
                withImages = search.filter.withImages,
                hasTrustSeal = search.filter.hasTrustSeal,
                withVideo = search.filter.withVideo,
                customerNumber = search.filter.customerNumber,
            ),
            searchSorting = search.sorting.toDbSearchSorting(),
            results = search.results,
            lastUpdate = search.lastUpdate,
        )

        internal fun CompleteSearch.toDbLocalUserSavedSearch(): DbLocalUserSavedSearch? =
            if (agentHash == null) {
                // A search with no linked saved-search row has no saved form, so callers get null
                // rather than a wrapper.
                null
            } else {
                // agentHash is a val and is non-null in this branch, but its own agentHash may
                // still be null; the wrapper is then returned with a null searchAgentHash.
                DbLocalUserSavedSearch(
                    search = toDbSearch(),
                    searchAgentHash = agentHash.agentHash?.toHexString(),
                )
            }

        /**
         * When created is null the current time is used, so repeated calls on such a search give
         * different timestamps.
         */
        internal fun CompleteSearch.toDbRecentSearch(): DbRecentSearch = DbRecentSearch(
            id = search.id,
            search = toDbSearch(),
            created = created?.toInstant() ?: Clock.System.now(),
        )
    }
}
