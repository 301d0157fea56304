/*
 * Converts NetworkSearchSuggestionsKeywords to and from JSON with Moshi. fromJson walks the
 * object's keys and matches each against four known names. It parses each matched value as a list
 * of NetworkSearchSuggestionKeyword through one shared list adapter. toJson writes the same four
 * keys in a fixed order.
 */
package de.galtator.app.searchsuggestions.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NetworkSearchSuggestionsKeywordsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSearchSuggestionsKeywords>() {
  /**
   * Positions here are the branch numbers in fromJson, from manufacturer at 0 through category at
   * 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("manufacturer", "listingTitle",
      "product", "category")

  /**
   * All four fields share the element type, so this one adapter, labelled with the first field's
   * name, handles every list.
   */
  private val nullableListOfNetworkSearchSuggestionKeywordAdapter:
      JsonAdapter<List<NetworkSearchSuggestionKeyword>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          NetworkSearchSuggestionKeyword::class.java), emptySet(), "manufacturer")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "NetworkSearchSuggestionsKeywords)"

  override fun fromJson(reader: JsonReader): NetworkSearchSuggestionsKeywords {
    var manufacturer: List<NetworkSearchSuggestionKeyword>? = null
    var listingTitle: List<NetworkSearchSuggestionKeyword>? = null
    var product: List<NetworkSearchSuggestionKeyword>? = null
    var category: List<NetworkSearchSuggestionKeyword>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each known key overwrites its variable, so a duplicate key keeps the last list. Unknown
      // keys, index -1, have their name and value consumed so the loop stays in step. Missing keys
      // yield null, not an empty list.
      when (reader.selectName(options)) {
        0 -> manufacturer = nullableListOfNetworkSearchSuggestionKeywordAdapter.fromJson(reader)
        1 -> listingTitle = nullableListOfNetworkSearchSuggestionKeywordAdapter.fromJson(reader)
        2 -> product = nullableListOfNetworkSearchSuggestionKeywordAdapter.fromJson(reader)
        3 -> category = nullableListOfNetworkSearchSuggestionKeywordAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkSearchSuggestionsKeywords(
        manufacturer = manufacturer,
        listingTitle = listingTitle,
        product = product,
        category = category
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkSearchSuggestionsKeywords?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written, null lists included; whether a null value appears in the output is up
    // to the writer's null setting.
    writer.beginObject()
    writer.name("manufacturer")
    nullableListOfNetworkSearchSuggestionKeywordAdapter.toJson(writer, value.manufacturer)
    writer.name("listingTitle")
    nullableListOfNetworkSearchSuggestionKeywordAdapter.toJson(writer, value.listingTitle)
    writer.name("product")
    nullableListOfNetworkSearchSuggestionKeywordAdapter.toJson(writer, value.product)
    writer.name("category")
    nullableListOfNetworkSearchSuggestionKeywordAdapter.toJson(writer, value.category)
    writer.endObject()
  }
}
