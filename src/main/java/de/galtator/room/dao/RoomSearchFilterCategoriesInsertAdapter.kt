/*
 * Inserts a RoomSearchFilterCategories row linking a searchId to a categoryId; Room takes the SQL
 * from createQuery and calls bind for each entity.
 */
package de.galtator.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.search.RoomSearchFilterCategories

internal class RoomSearchFilterCategoriesInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomSearchFilterCategories>() {
    protected override fun createQuery(): String =
            "INSERT INTO `RoomSearchFilterCategories` (`id`,`searchId`,`categoryId`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomSearchFilterCategories) {
        // Values follow the column list in order: id, searchId, categoryId.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.searchId)
        statement.bindLong(3, entity.categoryId)
    }
}
