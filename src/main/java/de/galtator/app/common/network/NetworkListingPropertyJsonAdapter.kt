/*
 * Converts NetworkListingProperty values to and from a JSON object with the string keys "name" and
 * "value". Reading walks the object's keys, skipping unknown ones, holds each field in a local
 * variable and builds the value only after the whole object is consumed. Writing emits both keys
 * in a fixed order. One string adapter serves both fields.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkListingPropertyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkListingProperty>() {
  /**
   * selectName returns the index into this list, so 0 means "name" and 1 means "value"; any other
   * key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NetworkListingProperty").append(')')
    }

  public override fun fromJson(reader: JsonReader): NetworkListingProperty {
      var name: String? = null
      var value_: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A JSON null for either key fails at once instead of being treated as an absent key.
          0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
              "value", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Keys may come in any order, and a repeated key keeps its last value; a key that never
      // appeared throws here.
      return NetworkListingProperty(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          value = value_ ?: throw Util.missingProperty("value__", "value", reader)
          )
    }

  public override fun toJson(writer: JsonWriter, value_: NetworkListingProperty?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("value")
      stringAdapter.toJson(writer, value_.value)
      writer.endObject()
    }
}
