/*
 * Reads and writes PushTokenBody as a JSON object with one field, token. fromJson checks each name
 * against a prebuilt options table, reads a matched value through a String adapter and skips any
 * other name with its value, so {"token":"a","x":1} yields a body with token a. toJson writes the
 * same key through that adapter. A null token value or a missing token key throws, so a returned
 * body always holds a token.
 */
package de.galtator.app.fcm.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PushTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PushTokenBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "fcmToken")

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("PushTokenBody").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PushTokenBody {
        reader.beginObject()
        var fcmToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fcmToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fcmToken", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        return PushTokenBody(
            fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PushTokenBody?) {
        if (value == null) {
            // Rejects a null body; wrapping the adapter with nullSafe() lets Moshi write null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.fcmToken)
        writer.endObject()
    }
}
