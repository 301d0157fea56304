/*
 * Reads and writes RegisterProspectLoginData as a JSON object with a string token, an integer
 * customerNumber and a boolean verified flag. fromJson keeps one nullable local per field and
 * fills it when selectName matches that field's index. It skips unknown names together with their
 * values, and builds the object after endObject only if all three were found. toJson writes the
 * three fields in declaration order, each through an adapter of its type taken from Moshi.
 */
package de.galtator.app.account.registration.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterProspectLoginDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegisterProspectLoginData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "customerNumber",
      "verified")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "customerNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "verified")

  override fun toString(): String = "GeneratedJsonAdapter(RegisterProspectLoginData)"

  override fun fromJson(reader: JsonReader): RegisterProspectLoginData {
    var token: String? = null
    var customerNumber: Int? = null
    var verified: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        // As with the other fields, a JSON null throws here instead of leaving customerNumber
        // unset.
        1 -> customerNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerNumber", "customerNumber",
            reader)
        2 -> verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
            "verified", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With input such as {"token":"t","verified":true}, this throws a missing-property error
    // naming customerNumber.
    return RegisterProspectLoginData(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        customerNumber = customerNumber ?: throw Util.missingProperty("customerNumber",
            "customerNumber", reader),
        verified = verified ?: throw Util.missingProperty("verified", "verified", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegisterProspectLoginData?) {
    // Null input is rejected here, and wrapping the adapter with nullSafe lets null be written as
    // JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("customerNumber")
    intAdapter.toJson(writer, value_.customerNumber)
    writer.name("verified")
    booleanAdapter.toJson(writer, value_.verified)
    writer.endObject()
  }
}
