/*
 * Reads and writes ReplacePushTokenRequest as a JSON object with two string fields, replaced-token
 * and token. fromJson takes the names in any order, matches each against the options table and
 * reads its value with one String adapter shared by both fields; unknown names are skipped with
 * their values. Each field starts as null and is checked only after endObject, so a JSON null
 * value or a missing key for either field throws. toJson writes replaced-token first, then token.
 */
package de.galtator.app.fcm.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ReplacePushTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReplacePushTokenRequest>() {
    /**
     * Option order sets the indices: replaced-token is 0 and token is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("replaced-token", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "replacedToken")

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("ReplacePushTokenRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ReplacePushTokenRequest {
        reader.beginObject()
        var replacedToken: String? = null
        var token: String? = null
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> replacedToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("replacedToken", "replaced-token", reader)
                1 -> token = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        return ReplacePushTokenRequest(
            replacedToken = replacedToken ?: throw Util.missingProperty("replacedToken", "replaced-token", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReplacePushTokenRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("replaced-token")
        stringAdapter.toJson(writer, value.replacedToken)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
