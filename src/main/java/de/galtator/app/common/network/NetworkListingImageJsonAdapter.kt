/*
 * Converts between JSON objects and NetworkListingImage with Moshi. All three keys, nds, vga and
 * hdv, must be present and non-null. fromJson collects them in any order and builds the object
 * after the closing brace. toJson writes them in a fixed order.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkListingImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkListingImage>() {
  /**
   * The index that selectName returns here selects the when branch below: 0 = nds, 1 = vga, 2 =
   * hdv.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nds", "vga", "hdv")

  /**
   * One non-null string adapter serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "nds")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NetworkListingImage").append(')') }

  override fun fromJson(reader: JsonReader): NetworkListingImage {
    var nds: String? = null
    var vga: String? = null
    var hdv: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once, while a missing key is caught only after the whole
        // object is read.
        0 -> nds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nds", "nds", reader)
        1 -> vga = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vga", "vga", reader)
        2 -> hdv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hdv", "hdv", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so extra fields are accepted.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"nds":"a","vga":"b"} reads cleanly but throws missingProperty for hdv here.
    return NetworkListingImage(
        nds = nds ?: throw Util.missingProperty("nds", "nds", reader),
        vga = vga ?: throw Util.missingProperty("vga", "vga", reader),
        hdv = hdv ?: throw Util.missingProperty("hdv", "hdv", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkListingImage?) {
    // Null values are rejected here; nullSafe() is needed to write nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nds")
    stringAdapter.toJson(writer, value_.nds)
    writer.name("vga")
    stringAdapter.toJson(writer, value_.vga)
    writer.name("hdv")
    stringAdapter.toJson(writer, value_.hdv)
    writer.endObject()
  }
}
