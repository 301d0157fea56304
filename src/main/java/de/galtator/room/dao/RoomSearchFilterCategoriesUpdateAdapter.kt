/*
 * Rewrites the RoomSearchFilterCategories row whose id matches, replacing its searchId and
 * categoryId; bind fills four placeholders from one entity.
 */
package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.search.RoomSearchFilterCategories

internal class RoomSearchFilterCategoriesUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomSearchFilterCategories>() {
    protected override fun createQuery(): String =
            "UPDATE `RoomSearchFilterCategories` SET `id` = ?,`searchId` = ?,`categoryId` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomSearchFilterCategories) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.searchId)
        statement.bindLong(3, entity.categoryId)
        // The fourth placeholder is the WHERE id; if no row matches, the update changes nothing.
        statement.bindLong(4, entity.id)
    }
}
