/*
 * Overwrites the RoomRecentSearch row with a matching searchId; Room runs the SQL from createQuery
 * and calls bind for each entity.
 */
package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.search.RoomRecentSearch

internal class RoomRecentSearchUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomRecentSearch>() {
    protected override fun createQuery(): String =
            "UPDATE `RoomRecentSearch` SET `searchId` = ?,`created` = ? WHERE `searchId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomRecentSearch) {
        statement.bindLong(1, entity.searchId)
        statement.bindLong(2, entity.created)
        // The third placeholder feeds the WHERE clause, so the row is matched by the same searchId
        // it keeps.
        statement.bindLong(3, entity.searchId)
    }
}
