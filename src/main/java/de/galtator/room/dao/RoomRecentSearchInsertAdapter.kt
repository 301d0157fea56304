/*
 * Turns a RoomRecentSearch into one inserted row: Room prepares the SQL from createQuery, then
 * calls bind for each entity.
 */
package de.galtator.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.search.RoomRecentSearch

internal class RoomRecentSearchInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomRecentSearch>() {
    protected override fun createQuery(): String = "INSERT INTO `RoomRecentSearch` (`searchId`,`created`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomRecentSearch) {
        // Placeholder indexes start at 1 and follow the order of the column list.
        statement.bindLong(1, entity.searchId)
        statement.bindLong(2, entity.created)
    }
}
