/*
 * Reads and writes RegisterProspectBody as a JSON object with four string fields: email, password,
 * deviceId and recaptcha. fromJson loops over the object's names and maps each to a slot through
 * the options table. It decodes values with one shared string adapter, and only after endObject
 * checks that all four were present. toJson writes the same four names in fixed order.
 */
package de.galtator.app.account.registration.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterProspectBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterProspectBody>() {
  /**
   * The order of these names sets the indices 0 to 3 matched in fromJson, so both must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "deviceId",
      "recaptcha")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  override fun toString(): String = "GeneratedJsonAdapter(RegisterProspectBody)"

  override fun fromJson(reader: JsonReader): RegisterProspectBody {
    var email: String? = null
    var password: String? = null
    var deviceId: String? = null
    var recaptcha: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws immediately, while a repeated name simply overwrites
        // the earlier value.
        0 -> email = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("email", "email", reader)
        1 -> password = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("password", "password", reader)
        2 -> deviceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceId", "deviceId", reader)
        3 -> recaptcha = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recaptcha", "recaptcha", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in field order, so an object missing both email and password reports email as the
    // missing property.
    return RegisterProspectBody(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        recaptcha = recaptcha ?: throw Util.missingProperty("recaptcha", "recaptcha", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegisterProspectBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("recaptcha")
    stringAdapter.toJson(writer, value_.recaptcha)
    writer.endObject()
  }
}
