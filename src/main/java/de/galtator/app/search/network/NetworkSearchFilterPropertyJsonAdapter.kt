/*
 * Converts NetworkSearchFilterProperty to and from a JSON object with the keys "name", "type" and
 * "value", where "type" holds the valueKey property. Reading walks the object once and fills three
 * locals. The object is built only after endObject, so all three keys must be present. Writing
 * emits the same three keys in a fixed order, using delegate adapters taken once from the supplied
 * Moshi.
 */
package de.galtator.app.search.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkSearchFilterPropertyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSearchFilterProperty>() {
  /**
   * Positions in this list are the indices selectName returns in fromJson: 0 for name, 1 for type,
   * 2 for value, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Reads the value as Moshi's untyped tree, so a JSON number arrives as a Double, an object as a
   * Map and an array as a List.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

  public override fun toString(): String =
      buildString(49) {
        append("GeneratedJsonAdapter(").append("NetworkSearchFilterProperty").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkSearchFilterProperty {
    var name: String? = null
    var valueKey: String? = null
    var value_: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any of the three keys fails at once with unexpectedNull, while
        // a key that never appears is caught after the loop by missingProperty. A repeated key
        // overwrites the earlier value.
        0 -> name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        1 -> valueKey = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("valueKey", "type", reader)
        2 -> value_ = anyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkSearchFilterProperty(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        valueKey = valueKey ?: throw Util.missingProperty("valueKey", "type", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NetworkSearchFilterProperty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.valueKey)
    writer.name("value")
    anyAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
