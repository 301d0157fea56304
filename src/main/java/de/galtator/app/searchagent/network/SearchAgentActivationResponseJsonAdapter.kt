/*
 * Converts SearchAgentActivationResponse to and from JSON by hand, one field at a time. fromJson
 * gathers the four known properties into local variables, skips unknown names, and then builds the
 * object. It fails if success was absent or null. toJson always writes all four names in a fixed
 * order and hands each value to the adapter built for its type in the constructor.
 */
package de.galtator.app.searchagent.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.common.network.ObjectOrEmptyList

@Suppress("unused")
class SearchAgentActivationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchAgentActivationResponse>() {

    /**
     * The indexes here match the branches in fromJson: success is 0, hash 1, name 2 and errors 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "hash", "name",
        "errors")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    /**
     * Shared by hash and name, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "hash")

    /**
     * Looked up with the ObjectOrEmptyList qualifier, so Moshi uses the adapter registered for
     * that annotation rather than the plain map adapter.
     */
    private val nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter: JsonAdapter<Map<String, List<String>>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java)), setOf(ObjectOrEmptyList()), "errors")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("SearchAgentActivationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchAgentActivationResponse {
        // Locals start as null so that a missing key can still be detected after the loop.
        var success: Boolean? = null
        var hash: String? = null
        var name: String? = null
        var errors: Map<String, List<String>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for success fails here, while an absent key fails later at
                // construction.
                0 -> success =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                                "success", reader)
                1 -> hash = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> errors =
                        nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown properties are dropped rather than failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchAgentActivationResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                hash = hash,
                name = name,
                errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchAgentActivationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value.hash)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("errors")
        nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
