/*
 * Stores and reads permission-request events in the RoomPermissionRequestEvent table, keeping each
 * event's type as text and its timestamp as a long. The two adapters built in init hold the SQL
 * for adding and removing rows. set and delete run those adapters inside a write transaction. get
 * and getAll return flows that rerun their query whenever that table changes. Every path turns the
 * type into text or back through the two private mappers, so those mappers must stay symmetric.
 */
package de.galtator.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.galtator.common.PushPermissionRequestEventType
import de.galtator.room.model.RoomPermissionRequestEvent

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("ktlint")
public class PermissionRequestDao_Impl(
    __db: RoomDatabase,
) : PermissionRequestDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfRoomPermissionRequestEvent:
        EntityInsertAdapter<RoomPermissionRequestEvent>

    private val __deleteAdapterOfRoomPermissionRequestEvent:
        EntityDeleteOrUpdateAdapter<RoomPermissionRequestEvent>

    init {
        this.__db = __db
        this.__insertAdapterOfRoomPermissionRequestEvent = object :
            EntityInsertAdapter<RoomPermissionRequestEvent>() {
            // Binds the type, then the timestamp, to the two placeholders in column order. With
            // INSERT OR REPLACE, a write that conflicts on a unique key replaces the existing row
            // instead of failing.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `RoomPermissionRequestEvent` (`type`,`timestamp`) VALUES (?,?)"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: RoomPermissionRequestEvent,
            ) {
                val _tmp: String = __PushPermissionRequestEventType_enumToString(entity.type)
                statement.bindText(1, _tmp)
                statement.bindLong(2, entity.timestamp)
            }
        }
        this.__deleteAdapterOfRoomPermissionRequestEvent = object :
            EntityDeleteOrUpdateAdapter<RoomPermissionRequestEvent>() {
            // Matches on type alone, so the passed event's timestamp plays no part and every row
            // with that type is removed.
            protected override fun createQuery(): String =
                "DELETE FROM `RoomPermissionRequestEvent` WHERE `type` = ?"

            protected override fun bind(
                statement: SQLiteStatement,
                entity: RoomPermissionRequestEvent,
            ) {
                val _tmp: String = __PushPermissionRequestEventType_enumToString(entity.type)
                statement.bindText(1, _tmp)
            }
        }
    }

    public override suspend fun set(event: RoomPermissionRequestEvent) {
        // The arguments ask for a writable connection inside a transaction, and the adapter runs
        // on the connection handed to the block.
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __insertAdapterOfRoomPermissionRequestEvent.insert(_connection, event)
        }
    }

    public override suspend fun delete(event: RoomPermissionRequestEvent) {
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __deleteAdapterOfRoomPermissionRequestEvent.handle(_connection, event)
        }
    }

    public override fun `get`(eventType: PushPermissionRequestEventType):
            Flow<RoomPermissionRequestEvent?> {
        val _sql: String = "SELECT * FROM RoomPermissionRequestEvent WHERE type = ?"
        // The flow is tied to the RoomPermissionRequestEvent table, so any set or delete makes the
        // block run again and emit a fresh result.
        return createFlow(__db, false, arrayOf("RoomPermissionRequestEvent")) {
                _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                val _tmp: String = __PushPermissionRequestEventType_enumToString(eventType)
                _stmt.bindText(_argIndex, _tmp)
                // Columns are looked up by name because SELECT * does not fix their positions in
                // the code; a missing column throws here.
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: RoomPermissionRequestEvent?
                if (_stmt.step()) {
                    val _tmpType: PushPermissionRequestEventType
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfType)
                    // Stored text that matches no constant throws at this point, and the exception
                    // fails the flow for its collector.
                    _tmpType =
                        __PushPermissionRequestEventType_stringToEnum(_tmp_1)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _result =
                        RoomPermissionRequestEvent(_tmpType, _tmpTimestamp)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or enum conversion
                // throws.
                _stmt.close()
            }
        }
    }

    public override fun getAll(): Flow<List<RoomPermissionRequestEvent>> {
        val _sql: String = "SELECT * FROM RoomPermissionRequestEvent"
        return createFlow(__db, false, arrayOf("RoomPermissionRequestEvent")) {
                _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result: MutableList<RoomPermissionRequestEvent> = mutableListOf()
                // Reads every row in the order SQLite returns them, which no ORDER BY fixes; an
                // empty table yields an empty list, never null.
                while (_stmt.step()) {
                    val _item: RoomPermissionRequestEvent
                    val _tmpType: PushPermissionRequestEventType
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfType)
                    _tmpType = __PushPermissionRequestEventType_stringToEnum(_tmp)
                    val _tmpTimestamp: Long
                    _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    _item = RoomPermissionRequestEvent(_tmpType, _tmpTimestamp)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Stores the constant's name as its text, for example SEARCH_RESULT_POPUP becomes
     * "SEARCH_RESULT_POPUP". Because this when covers the enum without an else, adding a constant
     * stops compilation until a branch is added here.
     */
    private fun __PushPermissionRequestEventType_enumToString(_value: PushPermissionRequestEventType): String =
        when (_value) {
            PushPermissionRequestEventType.HOME_SCREEN_CARD -> "HOME_SCREEN_CARD"
            PushPermissionRequestEventType.SEARCH_RESULT_CARD -> "SEARCH_RESULT_CARD"
            PushPermissionRequestEventType.SEARCH_RESULT_POPUP -> "SEARCH_RESULT_POPUP"
            PushPermissionRequestEventType.SEARCH_LOCATION_POPUP -> "SEARCH_LOCATION_POPUP"
        }

    /**
     * Must list the same strings as the mapper above. A constant left out here would be written
     * without error but would throw on every read of that row.
     */
    private fun __PushPermissionRequestEventType_stringToEnum(_value: String):
            PushPermissionRequestEventType = when (_value) {
        "HOME_SCREEN_CARD" -> PushPermissionRequestEventType.HOME_SCREEN_CARD
        "SEARCH_RESULT_CARD" -> PushPermissionRequestEventType.SEARCH_RESULT_CARD
        "SEARCH_RESULT_POPUP" -> PushPermissionRequestEventType.SEARCH_RESULT_POPUP
        "SEARCH_LOCATION_POPUP" -> PushPermissionRequestEventType.SEARCH_LOCATION_POPUP
        else -> throw IllegalArgumentException(
                "Can't convert value to enum, unknown value: "
                        + _value
            )
    }

    public companion object {
        /**
         * Empty because the only non-primitive column, the type, is converted by the private
         * mappers instead of a registered converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
