/*
 * Reads and writes push-permission request events through a LocalNotificationDataSource, which
 * defaults to the one the application object holds. Reads narrow the data source's flow of every
 * stored event to one type. Writes store a new event stamped with either a given time or the
 * current time.
 */
package de.galtator.app.fcm.data

import de.galtator.api.LocalNotificationDataSource
import de.galtator.api.model.DbPushPermissionRequestEvent
import de.galtator.app.MachineseekerApplication
import de.galtator.common.PushPermissionRequestEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PushPermissionRequestEventRepository(
    private val ds: LocalNotificationDataSource = MachineseekerApplication.localNotificationDataSource
) {
    fun getPushPermissionRequestEventsForType(type: PushPermissionRequestEventType): Flow<List<DbPushPermissionRequestEvent>> {
        // Each emission is filtered again, matching on the type's type property rather than on the
        // enum constant itself, so a type with no events emits an empty list.
        return ds.getPushPermissionFlow().map { entities ->
            entities.filter { it.type.type == type.type }
        }
    }

    suspend fun createPushPermissionRequestEvent(
        type: PushPermissionRequestEventType,
        timeDismissed: Long? = null
    ) {
        // A null timeDismissed falls back to the time of this call.
        ds.savePushPermissionRequest(
            DbPushPermissionRequestEvent(
                type,
                timeDismissed ?: System.currentTimeMillis()
            )
        )
    }
}
