/*
 * Declares Room access for push notifications and their key/value data rows, which are tied to the
 * row id returned when the notification is inserted. Writes go through the transactional insert,
 * which adds the notification first and then uses its id for every data row. Reads return
 * notifications newest first, together with their data.
 */
package de.galtator.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import de.galtator.room.model.RoomPushNotification
import de.galtator.room.model.RoomPushNotificationData
import de.galtator.room.query.NotificationWithData

import kotlinx.coroutines.flow.Flow

@Dao
abstract class PushNotificationDao {

    @Insert
    protected abstract suspend fun insertNotification(notification: RoomPushNotification): Long


    @Insert
    protected abstract suspend fun insertData(data: List<RoomPushNotificationData>)

    @Transaction
    open suspend fun insert(notification: RoomPushNotification, data: Map<String, String>): Long {
        // The returned row id becomes the owner of each data row. For example, id 7 with {"a" to
        // "1", "b" to "2"} stores (7, "a", "1") and (7, "b", "2"). An empty map adds no data rows,
        // and a failure in either insert rolls back both.
        val localId = insertNotification(notification)
        insertData(data.map { (key, value) ->
            RoomPushNotificationData(localId, key, value)
        })
        return localId
    }


    @Transaction
    @Query("SELECT * from RoomPushNotification ORDER BY timestamp DESC")
    abstract fun getAllFlow(): Flow<List<NotificationWithData>>

    @Transaction
    @Query("SELECT * from RoomPushNotification ORDER BY timestamp DESC")
    abstract suspend fun getAll(): List<NotificationWithData>

    /**
     * An id that matches no row changes nothing and raises no error.
     */
    @Query("UPDATE RoomPushNotification SET opened = 1 WHERE id = :id")
    abstract suspend fun markAsOpened(id: Long)

    @Query("DELETE FROM RoomPushNotification WHERE id = :id")
    abstract suspend fun delete(id: Long)
}
