/*
 * Declares local storage for received push notifications. Each notification is built from a string
 * map with an optional id, timestamp and opened flag, and the stored record is returned. It also
 * keeps push permission request events, which can be saved, deleted by value and observed.
 */
package de.galtator.api

import de.galtator.api.model.DbPushNotification
import de.galtator.api.model.DbPushPermissionRequestEvent
import kotlinx.coroutines.flow.Flow

interface LocalNotificationDataSource {

	suspend fun saveNewNotification(data: Map<String, String>, id: Long? = null, timestamp: Long? = null, opened: Boolean = false): DbPushNotification
	suspend fun markAsOpened(id: Long)
	suspend fun getNotifications(): List<DbPushNotification>
	fun getNotificationsFlow(): Flow<List<DbPushNotification>>
	suspend fun deleteNotification(id: Long)

	suspend fun savePushPermissionRequest(event: DbPushPermissionRequestEvent)
	suspend fun deletePushPermissionRequest(event: DbPushPermissionRequestEvent)
	fun getPushPermissionFlow(): Flow<List<DbPushPermissionRequestEvent>>
}
