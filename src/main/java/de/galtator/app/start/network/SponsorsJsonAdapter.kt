/*
 * Reads and writes Sponsors as a JSON object with the keys "link" and "images", both of which are
 * required. fromJson rejects an explicit null at once with unexpectedNull. It reports a key that
 * never appeared with missingProperty after the object ends, and it skips unknown keys.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SponsorsJsonAdapter(moshi: Moshi) : JsonAdapter<Sponsors>() {
  private val options: JsonReader.Options = JsonReader.Options.of("link", "images")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "link")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "images")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Sponsors").append(')')
    }

  override fun fromJson(reader: JsonReader): Sponsors {
    var link: String? = null
    var images: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // The elvis throw fires only on an explicit null value; a repeated key overwrites the
            // earlier link.
            link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
        }

        1 -> {
            images = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "images",
                reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"link":"x"} passes the loop without error but throws missingProperty for images
    // here.
    return Sponsors(
        link = link ?: throw Util.missingProperty("link", "link", reader),
        images = images ?: throw Util.missingProperty("images", "images", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Sponsors?) {
    // A null Sponsors throws rather than producing JSON null; wrap the adapter with nullSafe() to
    // allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes link and then images, matching the order of options.
    writer.beginObject()
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("images")
    listOfStringAdapter.toJson(writer, value.images)
    writer.endObject()
  }
}
