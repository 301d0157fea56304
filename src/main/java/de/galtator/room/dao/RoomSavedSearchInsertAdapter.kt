/*
 * Inserts a RoomSavedSearch as one row, using createQuery for the SQL and bind to fill its
 * placeholders from each entity.
 */
package de.galtator.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.search.RoomSavedSearch

internal class RoomSavedSearchInsertAdapter internal constructor() :
        EntityInsertAdapter<RoomSavedSearch>() {
    protected override fun createQuery(): String =
            "INSERT INTO `RoomSavedSearch` (`searchId`,`agentHash`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: RoomSavedSearch) {
        statement.bindLong(1, entity.searchId)
        val _tmpAgentHash: ByteArray? = entity.agentHash
        // A null agentHash is stored as SQL NULL; otherwise the bytes go in as a BLOB.
        if (_tmpAgentHash == null) {
            statement.bindNull(2)
        } else {
            statement.bindBlob(2, _tmpAgentHash)
        }
    }
}
