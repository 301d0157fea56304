/*
 * Reads and writes the JSON body of a ResetPasswordBody, which has the single key "email".
 * fromJson scans the object and builds the body, and toJson writes the same key back.
 */
package de.galtator.app.account.login.reset_password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordBody>() {

    private val options = JsonReader.Options.of("email")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): ResetPasswordBody {
        var email: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, so 0 is "email". -1 means an
            // unknown key, and its name and value are both skipped so that extra fields are
            // ignored.
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key throws missingProperty, and an explicit JSON null has already thrown
        // unexpectedNull, so email is never null here. If the key repeats, the last value wins.
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        return ResetPasswordBody(email)
    }

    override fun toJson(writer: JsonWriter, value: ResetPasswordBody?) {
        // Null is rejected, so nullable values must be written through a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResetPasswordBody)"
}
