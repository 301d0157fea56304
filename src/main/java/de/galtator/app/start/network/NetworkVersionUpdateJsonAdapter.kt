/*
 * Reads and writes NetworkVersionUpdate as a JSON object with the keys "updatePriority" and
 * "updateInfo", mapped to priority and info. Both values go through one nullable string adapter. A
 * missing key, an explicit null or an unknown key never causes an error.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkVersionUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkVersionUpdate>() {
  /**
   * Index 0 maps to priority and index 1 to info in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("updatePriority",
      "updateInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "priority")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NetworkVersionUpdate").append(')')
    }

  override fun fromJson(reader: JsonReader): NetworkVersionUpdate {
    var priority: String? = null
    var info: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value.
        0 -> priority = nullableStringAdapter.fromJson(reader)
        1 -> info = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no required fields, so even an empty JSON object yields an instance with both
    // fields null.
    return NetworkVersionUpdate(
        priority = priority,
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkVersionUpdate?) {
    // A null value throws rather than producing JSON null; wrap the adapter with nullSafe() to
    // allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updatePriority")
    nullableStringAdapter.toJson(writer, value.priority)
    writer.name("updateInfo")
    nullableStringAdapter.toJson(writer, value.info)
    writer.endObject()
  }
}
