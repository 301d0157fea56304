/*
 * Converts NetworkSearchSuggestionKeyword to and from JSON objects keyed name, id and params.
 * Reading matches each key against a fixed option list and hands its value to the nullable String
 * adapter or the params adapter. A bitmask records which keys appeared. If all three appeared, the
 * primary constructor builds the object; otherwise a reflected constructor fills in defaults for
 * the missing keys.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkSearchSuggestionKeywordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSearchSuggestionKeyword>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "params")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableNetworkSearchSuggestionKeywordParamsAdapter:
      JsonAdapter<NetworkSearchSuggestionKeywordParams?> =
      moshi.adapter(NetworkSearchSuggestionKeywordParams::class.java, emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<NetworkSearchSuggestionKeyword>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NetworkSearchSuggestionKeyword").append(')') }

  override fun fromJson(reader: JsonReader): NetworkSearchSuggestionKeyword {
    var name: String? = null
    var id: String? = null
    var params: NetworkSearchSuggestionKeywordParams? = null
    // Every bit starts set, meaning use the default, and each key read clears its own bit (name
    // bit 0, id bit 1, params bit 2). With all three read the mask is 0xfffffff8. With only name
    // and id, bit 2 stays set, so params takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          params = nullableNetworkSearchSuggestionKeywordParamsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are skipped, so extra fields in the response do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff8.toInt()) {
      return NetworkSearchSuggestionKeyword(
          name = name,
          id = id,
          params = params
      )
    }
    // The defaults constructor takes the three values, the mask and a marker passed as null. It is
    // looked up on the first partial object and then reused from the volatile field.
    val localConstructor: Constructor<NetworkSearchSuggestionKeyword> = this.constructorRef ?:
        NetworkSearchSuggestionKeyword::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, NetworkSearchSuggestionKeywordParams::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        name,
        id,
        params,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSearchSuggestionKeyword?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written on each call, and null fields go through the nullable adapters.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)

    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("params")
    nullableNetworkSearchSuggestionKeywordParamsAdapter.toJson(writer, value_.params)

    writer.endObject()
  }
}
