/*
 * Reads and writes AppUser as a JSON object with two nullable string fields, token and customerId,
 * through one shared Moshi string adapter. Reading matches names against a prebuilt options table,
 * and writing names both fields in a fixed order.
 */
package de.galtator.app.account.app_user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppUser>() {
  /**
   * The indices here match the when branches in fromJson: 0 is token and 1 is customerId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "customerId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AppUser").append(')')
  }

  override fun fromJson(reader: JsonReader): AppUser {
    var token: String? = null
    var customerId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name returns -1 and is skipped together with its value. A key missing from the
      // input leaves its field null.
      when (reader.selectName(options)) {
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> customerId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppUser(
        token = token,
        customerId = customerId
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)

    writer.name("customerId")
    nullableStringAdapter.toJson(writer, value_.customerId)

    writer.endObject()
  }
}
