/*
 * Rebuilds the stored search graph from an API DbSearch, tagging every row it creates with the
 * given search id. It mirrors CompleteSearch.toDbSearch: each typed attribute set in the filter is
 * spread back into attribute rows, and filter properties are converted one by one.
 */
package de.galtator.room.query

import de.galtator.api.model.search.DbSearch
import de.galtator.room.model.search.RoomSearch
import de.galtator.room.model.search.RoomSearch.Companion.toRoomSearch
import de.galtator.room.model.search.RoomSearchAttribute
import de.galtator.room.model.search.RoomSearchAttributeType.COUNTRIES
import de.galtator.room.model.search.RoomSearchAttributeType.REGIONS
import de.galtator.room.model.search.RoomSearchAttributeType.MANUFACTURERS
import de.galtator.room.model.search.RoomSearchAttributeType.MODELS
import de.galtator.room.model.search.RoomSearchAttributeType.CONDITIONS
import de.galtator.room.model.search.RoomSearchFilterProperty
import de.galtator.room.model.search.RoomSearchFilterProperty.Companion.toRoomSearchFilterProperty

/**
 * Represents the search filter with linked data.
 */
data class CompleteSearchFilter constructor(
    val search: RoomSearch,

    val selectedCategoryIds: Set<Long>,

    val properties: List<RoomSearchFilterProperty>,

    val attributes: List<RoomSearchAttribute>,
) {
    companion object {
        /**
         * Attribute rows are appended in a fixed order: countries, regions, manufacturers, models,
         * then conditions. For example, two countries and one model give three rows, all carrying
         * searchId. Category ids pass through unchanged, and the search row itself comes from
         * toRoomSearch with the same id.
         */
        internal fun DbSearch.toCompleteSearchFilter(searchId: Long): CompleteSearchFilter =
            CompleteSearchFilter(
                search = toRoomSearch(searchId),
                selectedCategoryIds = searchFilter.selectedCategoryIds,
                properties = searchFilter.properties.map { it.toRoomSearchFilterProperty(searchId) },
                attributes = searchFilter.countries.map { RoomSearchAttribute(searchId = searchId, type = COUNTRIES, value = it) } +
                        searchFilter.regions.map { RoomSearchAttribute(searchId = searchId, type = REGIONS, value = it) } +
                        searchFilter.manufacturers.map { RoomSearchAttribute(searchId = searchId, type = MANUFACTURERS, value = it) } +
                        searchFilter.models.map { RoomSearchAttribute(searchId = searchId, type = MODELS, value = it) } +
                        searchFilter.conditions.map { RoomSearchAttribute(searchId = searchId, type = CONDITIONS, value = it) },
            )
    }
}
