/*
 * Rewrites the RoomSavedSearch row matched by searchId; bind fills the update's three placeholders
 * from one entity.
 */
package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.search.RoomSavedSearch

internal class RoomSavedSearchUpdateAdapter internal constructor() :
        EntityDeleteOrUpdateAdapter<RoomSavedSearch>() {
    protected override fun createQuery(): String =
            "UPDATE `RoomSavedSearch` SET `searchId` = ?,`agentHash` = ? WHERE `searchId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: RoomSavedSearch) {
        statement.bindLong(1, entity.searchId)
        val _tmpAgentHash: ByteArray? = entity.agentHash
        // A null agentHash binds SQL NULL, so the update clears any stored hash.
        if (_tmpAgentHash == null) {
            statement.bindNull(2)
        } else {
            statement.bindBlob(2, _tmpAgentHash)
        }
        // This is the same searchId as the SET value, so the key stays unchanged.
        statement.bindLong(3, entity.searchId)
    }
}
