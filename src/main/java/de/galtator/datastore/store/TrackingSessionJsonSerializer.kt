/*
 * Reads and writes DsTrackingSession as JSON for DataStore, using the default Json configuration.
 */
package de.galtator.datastore.store

import androidx.datastore.core.Serializer
import de.galtator.datastore.model.DsTrackingSession
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

internal class TrackingSessionJsonSerializer(
    override val defaultValue: DsTrackingSession
): Serializer<DsTrackingSession> {

    override suspend fun readFrom(input: InputStream): DsTrackingSession {
        // Any decode failure, such as malformed or truncated JSON, returns defaultValue instead of
        // throwing, so the store then reports no session.
        return try{
            Json.decodeFromStream(
                deserializer = DsTrackingSession.serializer(),
                stream = input
            )
        }catch (e: Exception){
            defaultValue
        }
    }

    /**
     * Nothing is caught here, so encoding or stream errors propagate to the caller of updateData.
     */
    override suspend fun writeTo(t: DsTrackingSession, output: OutputStream) {
        Json.encodeToStream(
            serializer = DsTrackingSession.serializer(),
            value = t,
            stream = output
        )
    }
}
