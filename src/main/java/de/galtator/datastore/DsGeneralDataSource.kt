package de.galtator.datastore

import android.content.Context
import de.galtator.api.LocalGeneralDataSource
import de.galtator.api.model.DbTrackingSession
import de.galtator.api.model.DbVersionInfo
import de.galtator.datastore.store.TrackingSessionDataStore
import de.galtator.datastore.store.VersionInfoDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * A data source that encapsulates jetpack datastores to store key-value based general data that is
 * not related to a specific data model.
 *
 * @property trackingDs reference to the [DataStore] that stores the tracking session
 * @property versionDs reference to the [DataStore] that stores the version info
 */
class DsGeneralDataSource(
    private val trackingDs: TrackingSessionDataStore,
    private val versionDs: VersionInfoDataStore
): LocalGeneralDataSource {


    /**
     * Retrieves the flow that returns the [DbTrackingSession] instance
     */
    override fun getTrackingSessionFlow(): Flow<DbTrackingSession?> {
        return trackingDs.trackingSession
    }

    /**
     * Persists the given [DbTrackingSession] instance
     */
    override suspend fun saveTrackingSession(session: DbTrackingSession) {
        trackingDs.setTrackingSession(session)
    }

    /**
     * Deletes the stored [DbTrackingSession] instance
     */
    override suspend fun deleteTrackingSession() {
        // Deletion is done by writing null, not by a separate remove call on the store.
        trackingDs.setTrackingSession(null)
    }

    override suspend fun getVersionInfo(): DbVersionInfo? {
        // first() takes one emission and stops collecting, so this is a one-shot read of the
        // current value.
        return versionDs.versionInfo.first()
    }

    /**
     * Retrieves the flow which will return a new instance of the version info whenever there are
     * changes persisted in data store
     */
    override fun getVersionInfoFlow(): Flow<DbVersionInfo?> {
        // Unlike getVersionInfo, this keeps emitting until the collector is cancelled.
        return versionDs.versionInfo
    }

    /**
     * Persists the version info in the data store
     */
    override suspend fun saveVersionInfo(info: DbVersionInfo) {
        versionDs.setVersionInfo(info)
    }

    /**
     * Remove the version info from the data store
     */
    override suspend fun deleteVersionInfo() {
        versionDs.setVersionInfo(null)
    }


    companion object {
        /**
         * Get an instance of the data source that handles interaction with data store
         *
         * @param context the android application context used to create the data stores
         */
        fun getInstance(context: Context): DsGeneralDataSource {
            // Each call constructs new store objects. Nothing here caches or reuses a previous
            // instance.
            return DsGeneralDataSource(
                trackingDs = TrackingSessionDataStore(context),
                versionDs = VersionInfoDataStore(context)
            )
        }
    }
}
