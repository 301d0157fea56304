/*
 * Reads and writes GenericApiResponse JSON by hand with Moshi's streaming reader and writer. Moshi
 * picks this adapter for the class because it is marked @JsonClass(generateAdapter = true). Names
 * are matched by index through the options table, so the order of "success" and "errors" there
 * must match the when branches in fromJson. A missing or null success fails the parse, while
 * errors may be absent or null.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GenericApiResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GenericApiResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "errors")

    private val booleanAdapter: JsonAdapter<Boolean> =moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")

    /**
     * Requested with the ObjectOrEmptyList qualifier, so errors are decoded by whatever adapter
     * Moshi has registered for that annotation rather than the plain map adapter.
     */
    private val nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter: JsonAdapter<Map<String, List<String>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java)), setOf(ObjectOrEmptyList()), "errors")

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("GenericApiResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): GenericApiResponse {
        var success: Boolean? = null
        var errors: Map<String, List<String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> errors = nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Extra server fields therefore do not fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GenericApiResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            errors = errors,
        )
    }

    /**
     * Writes both keys every time, and passes a null errors map to the qualified adapter as is.
     */
    override fun toJson(writer: JsonWriter, value_: GenericApiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("errors")
        nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
