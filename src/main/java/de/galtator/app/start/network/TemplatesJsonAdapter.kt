/*
 * Converts JSON objects with the keys domain, inquiry and responseTemplate to and from Templates
 * instances. Reading walks the object once and sends each recognized key to the matching delegate
 * adapter that Moshi supplied at construction. The Templates is built only after the object
 * closes. Writing emits the three properties in a fixed order through the same delegates. All
 * three properties are required and non-null in both directions.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TemplatesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Templates>() {
  /**
   * Name order fixes the indices that selectName returns in fromJson: 0 is domain, 1 is inquiry, 2
   * is responseTemplate.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("domain", "inquiry",
      "responseTemplate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "domain")

  private val inquiryTextAdapter: JsonAdapter<InquiryText> =
      moshi.adapter(InquiryText::class.java, emptySet(), "inquiry")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "responseTemplate")

  /**
   * The capacity of 31 equals the length of the built text.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Templates").append(')')
  }

  override fun fromJson(reader: JsonReader): Templates {
    var domain: String? = null
    var inquiry: InquiryText? = null
    var responseTemplate: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, so the last occurrence wins; an explicit
      // JSON null for a known key throws at once instead of counting as missing.
      when (reader.selectName(options)) {
        0 -> domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain",
            "domain", reader)
        1 -> inquiry = inquiryTextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inquiry",
            "inquiry", reader)
        2 -> responseTemplate = mapOfStringStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("responseTemplate", "responseTemplate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in declaration order, so when several keys are absent the error names domain
    // first.
    return Templates(
        domain = domain ?: throw Util.missingProperty("domain", "domain", reader),
        inquiry = inquiry ?: throw Util.missingProperty("inquiry", "inquiry", reader),
        responseTemplate = responseTemplate ?: throw Util.missingProperty("responseTemplate",
            "responseTemplate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Templates?) {
    // Nulls are rejected here; callers that need them must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("domain")
    stringAdapter.toJson(writer, value_.domain)
    writer.name("inquiry")
    inquiryTextAdapter.toJson(writer, value_.inquiry)
    writer.name("responseTemplate")
    mapOfStringStringAdapter.toJson(writer, value_.responseTemplate)
    writer.endObject()
  }
}
