/*
 * Maps RegisterProspectResponse to and from a JSON object through Moshi. fromJson matches each key
 * against a fixed options table, puts "responseData" into loginData, skips unknown keys and
 * requires success. toJson writes all three keys in a fixed order. The errors map goes through an
 * adapter looked up with the ObjectOrEmptyList qualifier.
 */
package de.galtator.app.account.registration.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.common.network.ObjectOrEmptyList

class RegisterProspectResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterProspectResponse>() {
  /**
   * selectName returns the position in this list, so 0, 1 and 2 must stay in step with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "responseData",
      "errors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableRegisterProspectLoginDataAdapter:
      JsonAdapter<RegisterProspectLoginData?> = moshi.adapter(RegisterProspectLoginData::class.java,
      emptySet(), "loginData")

  /**
   * Because of the ObjectOrEmptyList qualifier, Moshi needs an adapter registered for that
   * annotation on this map type, or this lookup fails when the adapter is built.
   */
  private val nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter:
      JsonAdapter<Map<String, List<String>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      String::class.java, Types.newParameterizedType(MutableList::class.java, String::class.java)),
      setOf(ObjectOrEmptyList()), "errors")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RegisterProspectResponse").append(')') }

  override fun fromJson(reader: JsonReader): RegisterProspectResponse {
    var success: Boolean? = null
    var loginData: RegisterProspectLoginData? = null
    var errors: Map<String, List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for success throws here, while a missing key is caught only after
        // the loop.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> loginData = nullableRegisterProspectLoginDataAdapter.fromJson(reader)
        2 -> errors = nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name alone would leave its value as the next token, so both are
          // discarded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegisterProspectResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        loginData = loginData,
        errors = errors
    )
  }

  /**
   * loginData and errors are still written when null, as whatever their adapters emit for null.
   */
  override fun toJson(writer: JsonWriter, value_: RegisterProspectResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("responseData")
    nullableRegisterProspectLoginDataAdapter.toJson(writer, value_.loginData)
    writer.name("errors")
    nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
