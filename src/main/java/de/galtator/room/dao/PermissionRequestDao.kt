/*
 * Room access to stored push-permission request events, read as Flows and looked up by event type.
 */
package de.galtator.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.galtator.common.PushPermissionRequestEventType
import de.galtator.room.model.RoomPermissionRequestEvent

import kotlinx.coroutines.flow.Flow

@Dao
interface PermissionRequestDao {
    /**
     * Emits the full list again whenever the table changes.
     */
    @Query("SELECT * FROM RoomPermissionRequestEvent")
    fun getAll(): Flow<List<RoomPermissionRequestEvent>>

    /**
     * Emits null while no event of that type is stored.
     */
    @Query("SELECT * FROM RoomPermissionRequestEvent WHERE type = :eventType")
    fun get(eventType: PushPermissionRequestEventType): Flow<RoomPermissionRequestEvent?>

    /**
     * Overwrites an existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun set(event: RoomPermissionRequestEvent)

    /**
     * Deletes the row matching the event's primary key.
     */
    @Delete
    suspend fun delete(event: RoomPermissionRequestEvent)
}
