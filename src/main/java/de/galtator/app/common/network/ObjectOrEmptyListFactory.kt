/*
 * Lets a map-typed field accept a JSON array by reading any array as an empty map. The factory
 * claims only types that carry the ObjectOrEmptyList qualifier. It strips that qualifier and
 * delegates to the adapter Moshi resolves for the same type with the remaining annotations, so
 * objects are parsed normally. Writing is unsupported.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi adapter factory for Map types with ObjectOrEmptyList annotation
 */
object ObjectOrEmptyListFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A null result tells Moshi this factory does not handle the type, so unannotated types go
        // on to other factories.
        val nextAnnotations = Types.nextAnnotations(annotations, ObjectOrEmptyList::class.java)
            ?: return null
        if (Types.getRawType(type) != Map::class.java) {
            throw IllegalArgumentException("An annotation with @ObjectOrEmptyList is only possible for an underlying type of Map. Found this type: $type")
        }
        val adapter: JsonAdapter<Map<*, *>> = moshi.adapter(type, nextAnnotations)
        return object : JsonAdapter<Map<*, *>>() {
            override fun toJson(writer: JsonWriter, value: Map<*, *>?) {
                throw UnsupportedOperationException("ObjectOrEmptyListAdapter is only used to deserialize objects")
            }

            override fun fromJson(reader: JsonReader): Map<*, *>? =
                if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                    // The whole array is consumed whatever it holds, which leaves the reader at
                    // the next key.
                    reader.skipValue()
                    emptyMap<Any, Any>()
                } else {
                    adapter.fromJson(reader)
                }
        }
    }
}
