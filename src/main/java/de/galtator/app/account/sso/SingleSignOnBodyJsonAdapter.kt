/*
 * Converts SingleSignOnBody to and from a JSON object whose keys credential, deviceId and service
 * are all required non-null strings. fromJson reads the keys in any order into local nullable
 * slots, skipping unknown ones, and builds the object only after the closing brace. toJson writes
 * the three keys in a fixed order. Both directions reuse the one String adapter taken from the
 * Moshi instance at construction.
 */
package de.galtator.app.account.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleSignOnBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingleSignOnBody>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("credential", "deviceId", "service")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "credential")

    @Suppress("UnusedEquals", "RedundantSuppression", "CAST_NEVER_SUCCEEDS")
    override fun fromJson(reader: JsonReader): SingleSignOnBody {
        var credential: String? = null
        var deviceId: String? = null
        var service: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier; -1 means the name is not in
            // options.
            when (reader.selectName(options)) {
                // A JSON null for any field fails at once with unexpectedNull, which names both
                // the property and the JSON key.
                0 -> credential = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("credential", "credential", reader)
                1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                    "deviceId", reader)
                2 -> service = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("service", "service", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the whole object is consumed, so an object
        // lacking credential fails with missingProperty rather than part way through.
        return SingleSignOnBody(
            credential = credential ?: throw Util.missingProperty("credential", "credential", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            service = service ?: throw Util.missingProperty("service", "service", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SingleSignOnBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credential")
        stringAdapter.toJson(writer, value.credential)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("service")
        stringAdapter.toJson(writer, value.service)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of GeneratedJsonAdapter(SingleSignOnBody): 21 plus 16 plus
     * 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SingleSignOnBody").append(')')
    }
}
