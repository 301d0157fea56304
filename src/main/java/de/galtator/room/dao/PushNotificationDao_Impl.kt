/*
 * Stores push notifications and their key/value data rows in SQLite through Room, and reads them
 * back grouped per notification. Two insert adapters built in init bind entity fields to fixed
 * INSERT statements, and insert runs the base class's insert inside one transaction. Both read
 * paths, the one-shot getAll and the table-watching getAllFlow, share __readNotificationsWithData,
 * which loads the notification rows and then fetches the data rows of all of them with one batched
 * IN query. markAsOpened and delete prepare a statement on each call and close it in finally.
 */
package de.galtator.room.dao

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import de.galtator.room.model.RoomPushNotification
import de.galtator.room.model.RoomPushNotificationData
import de.galtator.room.query.NotificationWithData

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("ktlint")
public class PushNotificationDao_Impl(
    __db: RoomDatabase,
) : PushNotificationDao() {
    /**
     * Set once in init and used by every method here to open connections.
     */
    private val __db: RoomDatabase

    /**
     * Writes the notification row; used by insertNotification to get back the assigned id.
     */
    private val __insertAdapterOfRoomPushNotification: EntityInsertAdapter<RoomPushNotification>

    private val __insertAdapterOfRoomPushNotificationData:
        EntityInsertAdapter<RoomPushNotificationData>

    init {
        this.__db = __db
        this.__insertAdapterOfRoomPushNotification = object :
            EntityInsertAdapter<RoomPushNotification>() {
            // nullif turns an id of 0 into NULL, so SQLite assigns the next id.
            protected override fun createQuery(): String =
                "INSERT INTO `RoomPushNotification` (`id`,`timestamp`,`opened`) VALUES (nullif(?, 0),?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: RoomPushNotification) {
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.timestamp)
                // opened is stored as 1 or 0, and the read path turns any nonzero value back into
                // true.
                val _tmp: Int = if (entity.opened) 1 else 0
                statement.bindLong(3, _tmp.toLong())
            }
        }
        // Unlike the notification adapter, all three values are bound as given, so
        // pushNotificationId must already hold the id of an existing notification row.
        this.__insertAdapterOfRoomPushNotificationData = object :
            EntityInsertAdapter<RoomPushNotificationData>() {
            protected override fun createQuery(): String =
                "INSERT INTO `RoomPushNotificationData` (`pushNotificationId`,`key`,`value`) VALUES (?,?,?)"

            // Bind indexes 1 to 3 follow the column list order pushNotificationId, key, value.
            protected override fun bind(
                statement: SQLiteStatement,
                entity: RoomPushNotificationData,
            ) {
                statement.bindLong(1, entity.pushNotificationId)
                statement.bindText(2, entity.key)
                statement.bindText(3, entity.value)
            }
        }
    }

    /**
     * Returns the row id SQLite gave the new notification.
     */
    protected override suspend fun insertNotification(notification: RoomPushNotification): Long =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _result: Long =
                __insertAdapterOfRoomPushNotification.insertAndReturnId(_connection, notification)
            _result
        }

    /**
     * Every item in the list goes through the same prepared INSERT; an empty list writes nothing.
     */
    protected override suspend fun insertData(data: List<RoomPushNotificationData>): Unit =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            __insertAdapterOfRoomPushNotificationData.insert(_connection, data)
        }

    /**
     * Runs the base implementation inside one transaction, so the notification and its data rows
     * commit or roll back together.
     */
    public override suspend fun insert(
        notification: RoomPushNotification,
        `data`: Map<String, String>,
    ): Long = performInTransactionSuspending(__db) {
        // The qualified super call reaches the base class's insert and not this override, which
        // would otherwise call itself without end.
        super@PushNotificationDao_Impl.insert(notification, data)
    }

    /**
     * The query runs again whenever RoomPushNotification or RoomPushNotificationData changes.
     */
    public override fun getAllFlow(): Flow<List<NotificationWithData>> {
        // Newest first: a row with timestamp 200 comes before one with 100.
        val _sql: String = "SELECT * from RoomPushNotification ORDER BY timestamp DESC"
        // The second argument of createFlow makes each re-run of the block a transaction, so the
        // notification rows and their data rows are read from one consistent state.
        return createFlow(__db, true, arrayOf("RoomPushNotificationData",
            "RoomPushNotification")) { _connection: SQLiteConnection ->
            __readNotificationsWithData(_connection, _sql)
        }
    }

    public override suspend fun getAll(): List<NotificationWithData> {
        val _sql: String = "SELECT * from RoomPushNotification ORDER BY timestamp DESC"
        // The flags mark the work as read-only and run it in a transaction, which keeps both
        // passes and the relation query on one snapshot.
        return performSuspending(__db, true, true) { _connection: SQLiteConnection ->
            __readNotificationsWithData(_connection, _sql)
        }
    }

    /**
     * The flags mark this as a write; an id with no row updates nothing and raises no error.
     */
    public override suspend fun markAsOpened(id: Long): Unit =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "UPDATE RoomPushNotification SET opened = 1 WHERE id = ?"
            // Closing in finally frees the statement even when binding or stepping throws.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * The data rows of the notification go with it through their foreign key cascade.
     */
    public override suspend fun delete(id: Long): Unit =
        performSuspending(__db, false, true) { _connection: SQLiteConnection ->
            val _sql: String = "DELETE FROM RoomPushNotification WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }

    /**
     * Reads the notification rows twice: the first pass collects their ids, the data rows of all
     * of them are then loaded at once, and the second pass builds the results.
     */
    private fun __readNotificationsWithData(
        _connection: SQLiteConnection,
        _sql: String,
    ): List<NotificationWithData> {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
            val _columnIndexOfOpened: Int = getColumnIndexOrThrow(_stmt, "opened")
            val _collectionData: LongSparseArray<MutableList<RoomPushNotificationData>> =
                LongSparseArray<MutableList<RoomPushNotificationData>>()
            // First pass: only the ids are read, each getting one empty list in the map.
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
                if (!_collectionData.containsKey(_tmpKey)) {
                    _collectionData.put(_tmpKey, mutableListOf())
                }
            }
            // Rewinds the statement so the second pass starts again at the first row; without it
            // the second loop would see no rows.
            _stmt.reset()
            // Fills the empty lists in place, so the lists the second pass hands to
            // NotificationWithData already hold their data rows.
            __fetchRelationshipRoomPushNotificationDataAsdeGaltatorRoomModelRoomPushNotificationData(_connection,
                _collectionData)
            val _result: MutableList<NotificationWithData> = mutableListOf()
            while (_stmt.step()) {
                val _item: NotificationWithData
                val _tmpNotification: RoomPushNotification
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                val _tmpTimestamp: Long
                _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                val _tmpOpened: Boolean
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfOpened).toInt()
                _tmpOpened = _tmp != 0
                _tmpNotification = RoomPushNotification(_tmpId, _tmpTimestamp, _tmpOpened)
                // The id read here was put into the map during the first pass over the same rows,
                // so get finds a list and checkNotNull does not throw; a notification with no data
                // rows gets an empty list.
                val _tmpDataCollection: MutableList<RoomPushNotificationData> =
                    checkNotNull(_collectionData.get(_stmt.getLong(_columnIndexOfId)))
                _item = NotificationWithData(_tmpNotification, _tmpDataCollection)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    private fun __fetchRelationshipRoomPushNotificationDataAsdeGaltatorRoomModelRoomPushNotificationData(
        _connection: SQLiteConnection,
        _map: LongSparseArray<MutableList<RoomPushNotificationData>>,
    ) {
        // With no notifications there is nothing to look up, and returning early avoids building
        // an empty IN clause.
        if (_map.isEmpty()) {
            return
        }
        // Large key sets are split into chunks to stay below SQLite's bound variable limit.
        if (_map.size() > 999) {
            // The helper calls this function again for each smaller map it builds, and each of
            // those calls takes the path below.
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                __fetchRelationshipRoomPushNotificationDataAsdeGaltatorRoomModelRoomPushNotificationData(_connection,
                    _tmpMap)
            }
            return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        // For three notifications the finished query ends in IN (?,?,?).
        _stringBuilder.append("SELECT `pushNotificationId`,`key`,`value` FROM `RoomPushNotificationData` WHERE `pushNotificationId` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex: Int = 1
        // Keys are bound in the map's index order to placeholders 1, 2, 3 and so on, one per key.
        for (_i in 0 until _map.size()) {
            _stmt.bindLong(_argIndex, _map.keyAt(_i))
            _argIndex++
        }
        try {
            val _itemKeyIndex: Int = getColumnIndex(_stmt, "pushNotificationId")
            // If the column is missing, the lists stay as they are and the statement is still
            // closed by the finally below.
            if (_itemKeyIndex == -1) {
                return
            }
            // Fixed indexes match the order of the three columns in the SELECT above.
            val _columnIndexOfPushNotificationId: Int = 0
            val _columnIndexOfKey: Int = 1
            val _columnIndexOfValue: Int = 2
            while (_stmt.step()) {
                val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
                // Rows whose pushNotificationId is not a key in this map are skipped, so each row
                // lands only in the list of its own notification.
                val _tmpRelation: MutableList<RoomPushNotificationData>? = _map.get(_tmpKey)
                if (_tmpRelation != null) {
                    val _item_1: RoomPushNotificationData
                    val _tmpPushNotificationId: Long
                    _tmpPushNotificationId = _stmt.getLong(_columnIndexOfPushNotificationId)
                    val _tmpKey_1: String
                    _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
                    val _tmpValue: String
                    _tmpValue = _stmt.getText(_columnIndexOfValue)
                    _item_1 = RoomPushNotificationData(_tmpPushNotificationId, _tmpKey_1, _tmpValue)
                    // Rows are appended in the order SQLite returns them; the query has no ORDER
                    // BY.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * No converter classes are needed: every column is a plain number or text.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
