/*
 * Keeps a version-update notice as a Realm object built from a network response, overwrites it
 * from later responses while counting them in timesAppOpened, and converts it to a domain
 * VersionUpdate.
 */
package de.galtator.app.start.database

import de.galtator.app.start.domain.UpdatePriority
import de.galtator.app.start.domain.VersionUpdate
import de.galtator.app.start.network.NetworkVersionUpdate
import io.realm.kotlin.types.RealmObject

class RealmVersionUpdate(): RealmObject {
    var priority: String = "none"
    var info: String = ""
    var timesAppOpened: Long = 1L

    constructor(networkVersionUpdate: NetworkVersionUpdate): this() {
        networkVersionUpdate.priority?.let {
            this.priority = it
        }
        this.info = networkVersionUpdate.info ?: ""
        this.timesAppOpened = 1L
    }

    fun updateWithNetworkVersionUpdate(networkVersionUpdate: NetworkVersionUpdate) {
        this.priority = networkVersionUpdate.priority ?: "none"
        this.info = networkVersionUpdate.info ?: ""
        // The count starts at 1 on construction, so after two updates it reads 3.
        timesAppOpened++
    }

    fun asViewObject(): VersionUpdate {
        // A stored priority matching no UpdatePriority string yields null, and blank info also
        // becomes null.
        val priority = UpdatePriority.values().firstOrNull{ it.string == this.priority }
        return VersionUpdate(priority, info.ifBlank { null })
    }
}
