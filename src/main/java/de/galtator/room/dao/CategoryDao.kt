package de.galtator.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import de.galtator.room.model.RoomCategory

/**
 * Stores the category tree flat, one row per category with its parentId and depth.
 */
@Dao
interface CategoryDao {
    /**
     * Depth 0 holds the root categories. An empty list means no category is stored that deep.
     */
    @Query("SELECT * FROM RoomCategory WHERE depth = :depth")
    suspend fun getCategoriesAtDepth(depth: Int): List<RoomCategory>

    /**
     * Existing rows are updated in place rather than replaced, so their children are kept. A
     * parent must come before its children in the list.
     */
    @Upsert
    suspend fun upsert(categories: List<RoomCategory>)

    @Query("DELETE FROM RoomCategory")
    suspend fun deleteAll()
}
