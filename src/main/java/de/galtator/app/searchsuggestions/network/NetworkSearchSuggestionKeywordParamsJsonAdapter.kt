/*
 * Converts NetworkSearchSuggestionKeywordParams to and from JSON objects keyed manufacturers and
 * models. Both values are read through one nullable String adapter. A bitmask tracks which keys
 * were present, so the plain constructor runs when both appear and a reflected defaults
 * constructor runs when either is missing.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkSearchSuggestionKeywordParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSearchSuggestionKeywordParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("manufacturers", "models")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "manufacturers")

  @Volatile
  private var constructorRef: Constructor<NetworkSearchSuggestionKeywordParams>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("NetworkSearchSuggestionKeywordParams").append(')') }

  override fun fromJson(reader: JsonReader): NetworkSearchSuggestionKeywordParams {
    var manufacturers: String? = null
    var models: String? = null
    // All bits start set, and reading manufacturers clears bit 0 while reading models clears bit
    // 1. Both present gives 0xfffffffc. With only models, bit 0 stays set and manufacturers takes
    // its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          manufacturers = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          models = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return NetworkSearchSuggestionKeywordParams(
          manufacturers = manufacturers,
          models = models
      )
    }
    // The defaults constructor takes both strings, the mask and a marker passed as null, and it is
    // cached in the volatile field after the first lookup.
    val localConstructor: Constructor<NetworkSearchSuggestionKeywordParams> = this.constructorRef ?:
        NetworkSearchSuggestionKeywordParams::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        manufacturers,
        models,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSearchSuggestionKeywordParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both names are always written, and null values are handed to the nullable adapter.
    writer.beginObject()
    writer.name("manufacturers")
    nullableStringAdapter.toJson(writer, value_.manufacturers)

    writer.name("models")
    nullableStringAdapter.toJson(writer, value_.models)

    writer.endObject()
  }
}
