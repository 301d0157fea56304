package de.galtator.room.query

import androidx.room.Embedded
import androidx.room.Relation
import de.galtator.api.model.DbPushNotification
import de.galtator.room.model.RoomPushNotification
import de.galtator.room.model.RoomPushNotificationData
import de.galtator.room.toInstant

/**
 * Room fills data with the rows whose pushNotificationId equals this notification's id; it is an
 * empty list when there are none.
 */
data class NotificationWithData(
    @Embedded
    val notification: RoomPushNotification,
    @Relation(
        parentColumn = "id",
        entityColumn = "pushNotificationId"
    )
    val data: List<RoomPushNotificationData>,
){
    companion object {
        /**
         * Folds the rows into a key-to-value map; if two rows share a key, the later row's value
         * wins.
         */
        internal fun NotificationWithData.toDbPushPermission() = DbPushNotification(
            id = notification.id,
            data = data.associateBy(
                keySelector = RoomPushNotificationData::key,
                valueTransform = RoomPushNotificationData::value,
            ),
            opened = notification.opened,
            timestamp = notification.timestamp.toInstant()
        )
    }
}
