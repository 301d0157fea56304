/*
 * Persists at most one tracking session in a JSON DataStore file and exposes it as a Flow of the
 * api-layer DbTrackingSession. An absent session is stored as the DEFAULT sentinel rather than as
 * an empty file: setTrackingSession(null) writes DEFAULT, and the trackingSession flow maps
 * DEFAULT back to null. Any other stored value is converted through the DsTrackingSession
 * companion extensions.
 */
package de.galtator.datastore.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import de.galtator.api.model.DbTrackingSession
import de.galtator.datastore.model.DsTrackingSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TrackingSessionDataStore (
    context: Context
) {
    private val store = context.store

    /**
     * Equality is structural, so a stored session whose fields all match DEFAULT also reads back
     * as null.
     */
    val trackingSession: Flow<DbTrackingSession?> = store.data
        .map { session: DsTrackingSession ->
            if(session == DEFAULT) null
            else with(DsTrackingSession){session.toDbTrackingSession()}
        }

    suspend fun setTrackingSession(
        trackingSession: DbTrackingSession?
    ){
        store.updateData {
            trackingSession?.let {
                with(DsTrackingSession){it.toDsTrackingSession()}
            } ?: DEFAULT
        }
    }


    private companion object{
        internal val DEFAULT = DsTrackingSession(
            id = "",
            sourceString = null,
            mediumString = null,
            campaignString = null,
            content = null,
            term = null,
            gclid = null,
            wbraid = null,
            gbraid = null,
            srsltid = null,
            msockid = null,
            initialReferrer = null
        )

        // Process-wide delegate so only one DataStore exists for the file
        val Context.store: DataStore<DsTrackingSession> by dataStore(
            fileName = "tracking_session.json",
            serializer = TrackingSessionJsonSerializer(defaultValue = DEFAULT)
        )
    }
}
