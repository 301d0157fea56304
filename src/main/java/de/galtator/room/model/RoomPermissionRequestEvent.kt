/*
 * Converts push permission request events between the API's DbPushPermissionRequestEvent and the
 * RoomPermissionRequestEvent row, carrying the type over unchanged.
 */
package de.galtator.room.model

import de.galtator.api.model.DbPushPermissionRequestEvent
import de.galtator.common.PushPermissionRequestEventType

data class RoomPermissionRequestEvent(
        val type: PushPermissionRequestEventType,
        val timestamp: Long,
)


/**
 * lastTimeDismissed is stored under the name timestamp; toDbPushPermissionRequestEvent maps it
 * back.
 */
fun DbPushPermissionRequestEvent.toRoomPermissionRequestEvent(): RoomPermissionRequestEvent =
        RoomPermissionRequestEvent(
                type = type,
                timestamp = lastTimeDismissed,
        )

fun RoomPermissionRequestEvent.toDbPushPermissionRequestEvent(): DbPushPermissionRequestEvent =
        DbPushPermissionRequestEvent(
                type = type,
                lastTimeDismissed = timestamp,
        )
