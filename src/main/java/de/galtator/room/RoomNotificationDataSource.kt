/*
 * Stores push notifications and push-permission request events through two DAOs, converting
 * between the API models and the room models. Suspend reads and writes switch to the injected
 * coroutine context with withContext. The flow getters are not wrapped, so they map DAO emissions
 * to API lists in the collector's context and drop consecutive equal lists.
 */
package de.galtator.room

import de.galtator.api.LocalNotificationDataSource
import de.galtator.api.model.DbPushNotification
import de.galtator.api.model.DbPushPermissionRequestEvent
import de.galtator.room.dao.PermissionRequestDao
import de.galtator.room.dao.PushNotificationDao
import de.galtator.room.model.RoomPermissionRequestEvent
import de.galtator.room.model.RoomPushNotification
import de.galtator.room.model.toDbPushPermissionRequestEvent
import de.galtator.room.model.toRoomPermissionRequestEvent
import de.galtator.room.query.NotificationWithData.Companion.toDbPushPermission
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class RoomNotificationDataSource(
    private val permissionDao: PermissionRequestDao,
    private val notificationDao: PushNotificationDao,
    private val context: CoroutineContext
) : LocalNotificationDataSource {

    override suspend fun saveNewNotification(
        data: Map<String, String>,
        id: Long?,
        timestamp: Long?,
        opened: Boolean
    ): DbPushNotification = withContext(context) {

        // When no timestamp is given, the current epoch millis is used, and that same value goes
        // into both the stored row and the returned model.
        val timestampToSet = timestamp ?: System.currentTimeMillis()

        // A null id is passed to the row as 0.
        val roomNotification =
            RoomPushNotification(
                id = id ?: 0,
                timestamp = timestampToSet,
                opened = opened
            )

        // This shadows the id parameter, so the returned model carries the id that insert reports
        // rather than the one passed in.
        val id = notificationDao.insert(roomNotification, data = data)
        DbPushNotification(id = id, data = data, opened = opened, timestamp = timestampToSet.toInstant())
    }

    override suspend fun deleteNotification(id: Long) {
        withContext(context) {
            notificationDao.delete(id)
        }
    }

    override suspend fun getNotifications(): List<DbPushNotification> = withContext(context) {
        notificationDao.getAll().map { it.toDbPushPermission() }
    }

    /**
     * Builds a new flow on each call. Lists equal to the previous emission are dropped.
     */
    override fun getNotificationsFlow(): Flow<List<DbPushNotification>> =
        notificationDao.getAllFlow().map { list -> list.map { it.toDbPushPermission() } }
            .distinctUntilChanged()

    override suspend fun markAsOpened(id: Long) {
        withContext(context) {
            notificationDao.markAsOpened(id)
        }
    }

    /**
     * Each call builds a new flow from the permission DAO, converting every room event to its API
     * form.
     */
    override fun getPushPermissionFlow(): Flow<List<DbPushPermissionRequestEvent>> =
        permissionDao.getAll().map { list -> list.map(RoomPermissionRequestEvent::toDbPushPermissionRequestEvent) }
            .distinctUntilChanged()

    override suspend fun savePushPermissionRequest(event: DbPushPermissionRequestEvent) {
        withContext(context) {
            // The event is converted to its room form before set is called.
            permissionDao.set(event.toRoomPermissionRequestEvent())
        }
    }

    override suspend fun deletePushPermissionRequest(event: DbPushPermissionRequestEvent) {
        withContext(context) {
            permissionDao.delete(event.toRoomPermissionRequestEvent())
        }
    }
}
