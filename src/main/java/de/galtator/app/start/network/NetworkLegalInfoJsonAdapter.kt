/*
 * Converts NetworkLegalInfo to and from a JSON object holding one optional email key, using
 * Moshi's nullable string adapter. Reading skips unknown keys and leaves email null when the key
 * is absent or null. Writing always emits the email key, even when its value is null.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NetworkLegalInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkLegalInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "email")

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("NetworkLegalInfo").append(')') }

    public override fun fromJson(reader: JsonReader): NetworkLegalInfo {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated email key overwrites the earlier value, so the last one wins.
                0 -> email = nullableStringAdapter.fromJson(reader)
                else -> {
                }
            }
        }
        reader.endObject()
        return NetworkLegalInfo(
            email = email
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, so callers needing null output
     * must wrap the adapter with nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkLegalInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
