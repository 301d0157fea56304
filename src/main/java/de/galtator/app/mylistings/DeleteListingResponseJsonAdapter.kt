/*
 * Reads and writes DeleteListingResponse as a JSON object. fromJson streams the members once,
 * holds each value in a nullable local, skips unknown names, and builds the result after
 * endObject. toJson writes both names in a fixed order through adapters taken from the Moshi
 * instance at construction.
 */
package de.galtator.app.mylistings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.galtator.app.common.network.ObjectOrEmptyList

class DeleteListingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteListingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "errors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * Qualified by ObjectOrEmptyList, so the adapter that Moshi registers for that qualifier decides
   * how errors is read and written.
   */
  private val errorsAdapter: JsonAdapter<Map<String, List<String>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java)), setOf(ObjectOrEmptyList()),
      "errors")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DeleteListingResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): DeleteListingResponse {
    var success: Boolean? = null
    var errors: Map<String, List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow options: 0 is success, 1 is errors, and -1 is any other name.
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        // Unlike success, a JSON null here is accepted and leaves errors null.
        1 -> errors = errorsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value, and a missing success throws.
    return DeleteListingResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeleteListingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("errors")
    errorsAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
