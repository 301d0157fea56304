package de.galtator.realm.model

import de.galtator.api.model.DbPushPermissionRequestEvent
import de.galtator.common.PushPermissionRequestEventType
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * When the push permission request of one type was last dismissed; one entry per type.
 */
open class RealmPushPermissionRequestEvent() : RealmObject {
    @PrimaryKey
    var type: String = ""
    var lastTimeDismissed: Long = System.currentTimeMillis()

    constructor(event: DbPushPermissionRequestEvent) : this() {
        type = event.type.type
        lastTimeDismissed = event.lastTimeDismissed
    }

    /** An unknown stored type throws, as no event can be made from it. */
    fun toDbPushPermissionRequestEvent(): DbPushPermissionRequestEvent = DbPushPermissionRequestEvent(
        PushPermissionRequestEventType.entries.first { it.type == type },
        lastTimeDismissed,
    )
}
