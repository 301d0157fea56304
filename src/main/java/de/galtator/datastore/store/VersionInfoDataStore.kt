/*
 * Keeps one version-info record as JSON in a DataStore file and exposes it as a Flow of the API
 * model. Writes convert DbVersionInfo into the stored DsVersionInfo and reads convert it back,
 * with DEFAULT standing for "nothing stored" in both directions.
 */
package de.galtator.datastore.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import de.galtator.api.model.DbVersionInfo
import de.galtator.datastore.model.DsVersionInfo
import de.galtator.datastore.model.DsVersionInfo.Companion.toDbVersionInfo
import de.galtator.datastore.model.DsVersionInfo.Companion.toDsVersionInfo
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

class VersionInfoDataStore(
    context: Context,
) {
    private val store = context.store

    /**
     * Emits null whenever the store holds DEFAULT, which includes a missing or unreadable file,
     * because the serializer falls back to DEFAULT.
     */
    val versionInfo: Flow<DbVersionInfo?> = store.data.map {
        if (it == DEFAULT) {
            return@map null
        }

        it.toDbVersionInfo()
    }

    suspend fun setVersionInfo(versionInfo: DbVersionInfo?) {
        // Passing null writes DEFAULT, so versionInfo then emits null.
        store.updateData { versionInfo?.toDsVersionInfo() ?: DEFAULT }
    }

    private companion object {
        private val DEFAULT = DsVersionInfo("", "", 0L)

        // Single DataStore instance per process for this file.
        val Context.store: DataStore<DsVersionInfo> by dataStore(
            fileName = "version_info.json",
            serializer = object : Serializer<DsVersionInfo> {
                override val defaultValue: DsVersionInfo = DEFAULT
                // Any decode failure yields DEFAULT instead of throwing, so a corrupt file reads
                // as no version info.
                override suspend fun readFrom(input: InputStream): DsVersionInfo = try {
                    Json.decodeFromStream(DsVersionInfo.serializer(), input)
                } catch (e: Exception) {
                    defaultValue
                }

                override suspend fun writeTo(t: DsVersionInfo, output: OutputStream) {
                    Json.encodeToStream(DsVersionInfo.serializer(), t, output)
                }
            },
        )
    }
}
