/*
 * Records a push notification's timestamp and opened flag; id defaults to 0.
 */
package de.galtator.room.model

data class RoomPushNotification(
        val id: Long = 0,
        val timestamp: Long,
        val opened: Boolean,
)
