/*
 * Holds one key-value string pair attached to the notification with pushNotificationId.
 */
package de.galtator.room.model

data class RoomPushNotificationData(
        val pushNotificationId: Long,
        val key: String,
        val value: String,
)
