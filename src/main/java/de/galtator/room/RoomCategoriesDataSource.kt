/*
 * Stores a category tree in Room as flat rows tagged with a depth, and rebuilds the tree on read.
 * Writes walk the tree into one list and upsert it with a single DAO call. Reads fetch one depth
 * at a time, starting at 0, until a depth comes back empty. Every method runs its DAO work inside
 * the coroutine context given at construction.
 */
package de.galtator.room

import de.galtator.api.LocalCategoriesDataSource
import de.galtator.api.model.DbCategory
import de.galtator.room.dao.CategoryDao
import de.galtator.room.model.RoomCategory
import de.galtator.room.model.RoomCategory.Companion.toDbCategory
import de.galtator.room.model.RoomCategory.Companion.toRoomCategory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class RoomCategoriesDataSource(
    private val dao: CategoryDao,
    private val context: CoroutineContext,
) : LocalCategoriesDataSource {
    override suspend fun getCategories(): List<DbCategory> = withContext(context) {
        val deeperCategories = mutableListOf<List<RoomCategory>>()
        do {
            // The list size is the next depth to query, so after depths 0 and 1 are stored it asks
            // for depth 2. The loop always ends with one empty list stored.
            val categories = dao.getCategoriesAtDepth(deeperCategories.size)
            deeperCategories.add(categories)
        } while (deeperCategories.last().isNotEmpty())

        // If only one list is returned, that means that the list is empty
        if (deeperCategories.size == 1) {
            return@withContext emptyList()
        }

        val rootCategories = deeperCategories.first()
            .map { it.toDbCategory() }
        // The root entries in this map are the same objects as in rootCategories, so children
        // attached to them below appear in the returned list. Deeper levels are mapped in depth
        // order, so a parent one level up is already in the map when looked up; an unknown parent
        // id yields null.
        val categoryMap = rootCategories.associateBy { it.id }.toMutableMap()

        // Build the remaining levels of the tree. The last level is always empty and is skipped.
        // Children are linked to their parents afterwards.
        deeperCategories.drop(1).dropLast(1).forEach { childCategory ->
            childCategory.forEach { category ->
                categoryMap[category.id] = category.toDbCategory(
                    categoryMap[category.parentId])
            }
        }
        // This runs only after every level is mapped, so all parents have their final entries.
        // Entries without a parent are skipped by the safe call.
        categoryMap.values.forEach { category ->
            category.parent?.children?.add(category)
        }

        rootCategories
    }

    /**
     * Depth counts from the given category, which is stored at depth 0, with its descendants in
     * pre-order after it.
     */
    override suspend fun addOrUpdateCategory(category: DbCategory) = withContext(context) {
        val roomCats = mutableListOf<RoomCategory>()
        category.walkCategoryTree(roomCats)
        dao.upsert(roomCats)
    }

    override suspend fun clearCategories() = withContext(context) {
        dao.deleteAll()
    }

    private fun DbCategory.walkCategoryTree(
        result: MutableList<RoomCategory>,
        depth: Int = 0,
    ) {
        result.add(this.toRoomCategory(depth))
        this.children.forEach { c ->
            c.walkCategoryTree(result, depth + 1)
        }
    }
}
