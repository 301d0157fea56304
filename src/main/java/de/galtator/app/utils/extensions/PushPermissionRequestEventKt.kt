/*
 * Maps a stored push permission request event to the app's model, keeping its type and the time it
 * was last dismissed.
 */
package de.galtator.app.utils.extensions

import de.galtator.api.model.DbPushPermissionRequestEvent
import de.galtator.app.fcm.data.PushPermissionRequestEvent

fun DbPushPermissionRequestEvent.toPushPermissionRequestEvent(): PushPermissionRequestEvent =
    PushPermissionRequestEvent(type = type, lastTimeDismissed = lastTimeDismissed)
