/*
 * Builds a DataStore Serializer that reads and writes any value as JSON through
 * kotlinx.serialization; T is reified so that decodeFromStream knows the type to decode.
 */
package de.galtator.datastore

import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

/**
 * Creates a [Serializer] for use with a persistent datastore that can store a generic [T]
 */
inline fun <reified T> genericJsonSerializer(defaultValue: T): Serializer<T> {
    return object : Serializer<T> {
        override val defaultValue: T = defaultValue

        override suspend fun readFrom(input: InputStream): T {
            // Any decoding failure, such as an empty or malformed file, returns defaultValue
            // instead of throwing.
            return try {
                Json.decodeFromStream<T>(input)
            } catch (e: Exception) {
                defaultValue
            }
        }

        override suspend fun writeTo(t: T, output: OutputStream) {
            t.let { data ->
                Json.encodeToStream(data, output)
            }
        }
    }
}
