/*
 * Converts NetworkSearchSuggestions to and from JSON objects with Moshi. It matches each key by
 * its position in a fixed name list and hands the value to a delegate adapter, either for strings
 * or for the nested keywords object. The delegate adapters are built once at construction, and
 * nothing else is kept between calls.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkSearchSuggestionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSearchSuggestions>() {
  /**
   * Order matters: selectName returns the index in this list, so the branches 0, 1 and 2 in
   * fromJson must stay aligned with these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language", "instantKeywords",
      "searchWord")

  /**
   * One string adapter serves both language and searchWord.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  private val nullableNetworkSearchSuggestionsKeywordsAdapter:
      JsonAdapter<NetworkSearchSuggestionsKeywords?> =
      moshi.adapter(NetworkSearchSuggestionsKeywords::class.java, emptySet(), "instantKeywords")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "NetworkSearchSuggestions)"

  override fun fromJson(reader: JsonReader): NetworkSearchSuggestions {
    var language: String? = null
    var instantKeywords: NetworkSearchSuggestionsKeywords? = null
    var searchWord: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key absent from the input leaves its variable null, and a repeated key keeps its last
      // value. For {"language":"de","x":1}, language becomes de, x is skipped and the other two
      // fields stay null.
      when (reader.selectName(options)) {
        0 -> language = nullableStringAdapter.fromJson(reader)
        1 -> instantKeywords = nullableNetworkSearchSuggestionsKeywordsAdapter.fromJson(reader)
        2 -> searchWord = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkSearchSuggestions(
        language = language,
        instantKeywords = instantKeywords,
        searchWord = searchWord
    )
  }

  /**
   * Every name is written even when its value is null; whether a null value appears in the output
   * depends on the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value: NetworkSearchSuggestions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("instantKeywords")
    nullableNetworkSearchSuggestionsKeywordsAdapter.toJson(writer, value.instantKeywords)
    writer.name("searchWord")
    nullableStringAdapter.toJson(writer, value.searchWord)
    writer.endObject()
  }
}
