/*
 * Reads and writes VerificationMailResponse as a JSON object with a single boolean field, success.
 * fromJson matches each name against the options table, decodes the value with a boolean adapter
 * obtained from Moshi, and builds the response only after the object closes. toJson writes the
 * field back.
 */
package de.galtator.app.account.login.verification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationMailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationMailResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSuccess")

  override fun toString(): String = "GeneratedJsonAdapter(VerificationMailResponse)"

  override fun fromJson(reader: JsonReader): VerificationMailResponse {
    var isSuccess: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once instead of being treated as absent.
        0 -> isSuccess = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSuccess", "success", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end without a success field, for example {}, throws a missing-property error.
    return VerificationMailResponse(
        isSuccess = isSuccess ?: throw Util.missingProperty("isSuccess", "success", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerificationMailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.isSuccess)
    writer.endObject()
  }
}
