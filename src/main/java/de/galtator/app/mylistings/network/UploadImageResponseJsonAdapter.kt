/*
 * Reads and writes UploadImageResponse as a JSON object with four required members. fromJson scans
 * the members once, stores each in a nullable local, and skips names outside options. After
 * endObject it checks that all four arrived. toJson emits the fields in the order success, image,
 * url, relativeUrl, and one string adapter serves the last three.
 */
package de.galtator.app.mylistings.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadImageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UploadImageResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "image", "url",
      "relativeUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  /**
   * One String adapter serves image, url and relativeUrl, since none of them carries a qualifier.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "image")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UploadImageResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): UploadImageResponse {
    var success: Boolean? = null
    var image: String? = null
    var url: String? = null
    var relativeUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 to 3 follow the order in options, and -1 marks a name outside it, whose name and value
      // are both skipped.
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        // An explicit JSON null fails at once with unexpectedNull, before the rest of the object
        // is read.
        1 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        3 -> relativeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("relativeUrl",
            "relativeUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty, naming the first absent field in success,
    // image, url, relativeUrl order.
    return UploadImageResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        relativeUrl = relativeUrl ?: throw Util.missingProperty("relativeUrl", "relativeUrl",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UploadImageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("relativeUrl")
    stringAdapter.toJson(writer, value_.relativeUrl)
    writer.endObject()
  }
}
