/*
 * Converts NetworkIdentityCookie to and from a JSON object with the four fields cookieName,
 * customerNumber, token and duration, using Moshi. Reading collects each field into a nullable
 * local and builds the object only after the JSON object ends, so field order in the input does
 * not matter. Writing emits all four fields in a fixed order. The string and int adapters are
 * obtained once in the constructor and reused for every call.
 */
package de.galtator.app.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkIdentityCookieJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkIdentityCookie>() {
    /**
     * The positions in this list are what selectName returns, so the 0 to 3 branches in fromJson
     * depend on this order staying the same.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cookieName", "customerNumber", "token", "duration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cookieName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "customerNumber")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("NetworkIdentityCookie").append(')') }

    override fun fromJson(reader: JsonReader): NetworkIdentityCookie {
        var cookieName: String? = null
        var customerNumber: Int? = null
        var token: String? = null
        var duration: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name keeps its last value, because each branch simply overwrites its
            // local.
            when (reader.selectName(options)) {
                // An explicit JSON null fails right here, while an absent field fails later at
                // construction; for example {"cookieName": null} throws at this line.
                0 -> cookieName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cookieName", "cookieName", reader)
                1 -> customerNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerNumber", "customerNumber", reader)
                2 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                3 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field that never appeared throws here with the reader's position instead of taking a
        // default.
        return NetworkIdentityCookie(
            cookieName = cookieName ?: throw Util.missingProperty("cookieName", "cookieName", reader),
            customerNumber = customerNumber ?: throw Util.missingProperty("customerNumber", "customerNumber", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkIdentityCookie?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cookieName")
        stringAdapter.toJson(writer, value_.cookieName)
        writer.name("customerNumber")
        intAdapter.toJson(writer, value_.customerNumber)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.endObject()
    }
}
