/*
 * Keeps a single stored version-update record in step with network data and exposes it as a flow
 * from the local data source. Each createOrUpdateVersionUpdate call first drops a record whose
 * priority changed. It then merges the non-null network fields into the stored record, or into a
 * fresh one, and raises its counter by one.
 */
package de.galtator.app.start

import de.galtator.api.LocalGeneralDataSource
import de.galtator.api.model.DbVersionInfo
import de.galtator.app.MachineseekerApplication
import de.galtator.network.api.model.start.NetworkVersionUpdate
import kotlinx.coroutines.flow.Flow

class VersionUpdateRepository(
    private val ds: LocalGeneralDataSource = MachineseekerApplication.INSTANCE.localGeneralDataSource
) {

    val versionUpdate: Flow<DbVersionInfo?>
        get() = ds.getVersionInfoFlow()

    // Drops the stored entry when its priority differs from the new one.
    private suspend fun cleanUpEntries(priority: String) {
        val localVersionInfo = ds.getVersionInfo()
        if (localVersionInfo != null) {
            if (localVersionInfo.priority != priority) ds.deleteVersionInfo()
        }
    }

    suspend fun createOrUpdateVersionUpdate(networkVersionUpdate: NetworkVersionUpdate) {
        val priority: String = networkVersionUpdate.priority ?: "none"
        cleanUpEntries(priority = priority)
        // The record is read again here because cleanUpEntries may have just deleted it. For
        // example, a stored priority "high" and a null network priority give "none", so the record
        // is deleted and a fresh one is saved with counter 1.
        var localVersionInfo: DbVersionInfo = ds.getVersionInfo() ?: DbVersionInfo("none", "", 0L)
        networkVersionUpdate.priority?.let {
            localVersionInfo = localVersionInfo.copy(priority = it)
        }
        networkVersionUpdate.info?.let {
            localVersionInfo = localVersionInfo.copy(info = it)
        }
        localVersionInfo = localVersionInfo.copy(timesAppOpened = localVersionInfo.timesAppOpened + 1)
        ds.saveVersionInfo(localVersionInfo)
    }

}
