package de.galtator.realm.model

import de.galtator.api.model.DbVersionInfo
import io.realm.kotlin.types.RealmObject

/**
 * The update hint of the last app info: priority, info text and how often the app was opened since.
 */
open class RealmVersionUpdate() : RealmObject {
    var priority: String = "none"
    var info: String = ""
    var timesAppOpened: Long = 1L

    constructor(info: DbVersionInfo) : this() {
        priority = info.priority
        this.info = info.info
        timesAppOpened = info.timesAppOpened
    }

    fun toDbVersionInfo(): DbVersionInfo = DbVersionInfo(priority, info, timesAppOpened)
}
