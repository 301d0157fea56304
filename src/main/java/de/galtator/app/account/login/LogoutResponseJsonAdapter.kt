/*
 * Converts logout replies between JSON and LogoutResponse. With no defaulted properties it needs
 * no mask or reflective constructor: fromJson skips unknown names, throws on a null or missing
 * success, and calls the constructor directly.
 */
package de.galtator.app.account.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogoutResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LogoutResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSuccess")

  /**
   * The prefix's 21 characters, the 14 of the class name and the closing parenthesis add up to the
   * capacity of 36.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("LogoutResponse").append(')') }

  override fun fromJson(reader: JsonReader): LogoutResponse {
    var isSuccess: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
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
    return LogoutResponse(
      isSuccess = isSuccess ?: throw Util.missingProperty("isSuccess", "success", reader)
    )
  }

  /**
   * Throws on a null value instead of writing JSON null; callers that need null output must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LogoutResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.isSuccess)
    writer.endObject()
  }
}
