/*
 * Defines the work-data key "push_id" for a push id.
 */
package de.galtator.app.fcm

object TrackPushNotificationStatusWorkData {
    const val PUSH_ID = "push_id"
}
