/*
 * Persists a push permission request event in Realm, storing its type as a string and mapping it
 * back to the enum-based view object.
 */
package de.galtator.app.fcm.data

import de.galtator.common.PushPermissionRequestEventType
import io.realm.kotlin.types.RealmObject

internal class RealmPushPermissionRequestEvent: RealmObject {

    var type: String = ""
    /**
     * Defaults to the creation time in epoch milliseconds.
     */
    var lastTimeDismissed: Long = System.currentTimeMillis()

    /**
     * first throws NoSuchElementException when no entry's type equals the stored string, including
     * the empty default.
     */
    fun asViewObject(): PushPermissionRequestEvent {
        return PushPermissionRequestEvent(
            type = PushPermissionRequestEventType.entries.first { it.type == type },
            lastTimeDismissed = lastTimeDismissed
        )
    }

}
