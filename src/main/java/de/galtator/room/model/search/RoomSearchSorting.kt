/*
 * Maps sort settings between the API's DbSearchSorting and a local type, copying SortingType and
 * SortingDirection unchanged in both directions.
 */
package de.galtator.room.model.search

import de.galtator.api.model.search.DbSearchSorting
import de.galtator.common.SortingDirection
import de.galtator.common.SortingType

data class RoomSearchSorting(
    val type: SortingType,
    val direction: SortingDirection,
) {
    companion object {
        /**
         * Both mappers are internal extension functions on the companion, so callers must import
         * them from it.
         */
        internal fun DbSearchSorting.toRoomSearchSorting(): RoomSearchSorting = RoomSearchSorting(
            type = type,
            direction = direction,
        )

        internal fun RoomSearchSorting.toDbSearchSorting(): DbSearchSorting = DbSearchSorting(
            type = type,
            direction = direction,
        )
    }
}
