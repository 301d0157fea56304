/*
 * Maps categories between the API's DbCategory tree and a flat RoomCategory row that keeps its
 * parent only as parentId and records its depth.
 */
package de.galtator.room.model

import de.galtator.api.model.DbCategory

data class RoomCategory(
        val id: Long,
        val parentId: Long?,
        val name: String,
        val totalListingCount: Int,
        val depth: Int,
) {
    companion object {
        /**
         * Children start empty and the parent comes from the caller, so rebuilding the tree needs
         * each parent converted before its children.
         */
        internal fun RoomCategory.toDbCategory(
                parent: DbCategory? = null,
        ): DbCategory = DbCategory(
                id = id,
                name = name,
                totalListingCount = totalListingCount,
                children = mutableListOf(),
                parent = parent,
        )

        internal fun DbCategory.toRoomCategory(depth: Int): RoomCategory = RoomCategory(
                id = id,
                parentId = parent?.id,
                name = name,
                totalListingCount = totalListingCount,
                depth = depth
        )
    }
}
