/*
 * Converts a search-filter response between its JSON object form and SearchFilterResponse.
 * fromJson reads keys in any order into nullable locals, and toJson writes the ten properties back
 * in a fixed order. Every property is required and must not be JSON null. A null value fails while
 * it is being read, and a missing key fails only once the whole object has been consumed. The
 * nested filter lists are parsed by the adapters the shared Moshi instance supplies for their
 * element types.
 */
package de.galtator.app.search.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchFilterResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchFilterResponse>() {
  /**
   * The capacity of 42 equals the built text's length: 21 for the prefix and its parenthesis, 20
   * for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SearchFilterResponse").append(')')
  }

  /**
   * The positions in this list are the branch numbers in fromJson. "category-ids" fills the
   * categories property, and "resultCount" is the only camel-case key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listing-type", "listing-details",
      "countries", "manufacturers", "models", "conditions", "category-ids", "properties",
      "previous-search-filters", "resultCount")

  /**
   * One adapter instance serves three properties: listingType, listingDetails and
   * previousSearchFilters all hold lists of CheckboxFilterResponse.
   */
  private val listOfCheckboxFilterResponseAdapter:
      JsonAdapter<List<SearchFilterResponse.CheckboxFilterResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchFilterResponse.CheckboxFilterResponse::class.java), emptySet(), "listingType")

  /**
   * ArrayFilterResponse is nested in SearchFilterResponse and generic, so its type is built with
   * the outer class as owner and String as the argument. The adapter below does the same with
   * boxed Long for category-ids.
   */
  private val listOfArrayFilterResponseOfStringAdapter:
      JsonAdapter<List<SearchFilterResponse.ArrayFilterResponse<String>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedTypeWithOwner(SearchFilterResponse::class.java,
      SearchFilterResponse.ArrayFilterResponse::class.java, String::class.java)), emptySet(),
      "countries")

  private val listOfArrayFilterResponseOfLongAdapter:
      JsonAdapter<List<SearchFilterResponse.ArrayFilterResponse<Long>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedTypeWithOwner(SearchFilterResponse::class.java,
      SearchFilterResponse.ArrayFilterResponse::class.java, Long::class.javaObjectType)), emptySet(),
      "categories")

  private val listOfSearchFilterPropertyResponseAdapter:
      JsonAdapter<List<SearchFilterResponse.SearchFilterPropertyResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchFilterResponse.SearchFilterPropertyResponse::class.java), emptySet(), "properties")

  /**
   * The adapter uses the primitive int type because resultCount is a plain Int. JSON null can
   * still reach the unexpectedNull check in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "resultCount")

  /**
   * Each local stays null until its key is read. A key that appears twice keeps the later value.
   * Unknown keys do not affect the result.
   */
  public override fun fromJson(reader: JsonReader): SearchFilterResponse {
    var listingType: List<SearchFilterResponse.CheckboxFilterResponse>? = null
    var listingDetails: List<SearchFilterResponse.CheckboxFilterResponse>? = null
    var countries: List<SearchFilterResponse.ArrayFilterResponse<String>>? = null
    var manufacturers: List<SearchFilterResponse.ArrayFilterResponse<String>>? = null
    var models: List<SearchFilterResponse.ArrayFilterResponse<String>>? = null
    var conditions: List<SearchFilterResponse.ArrayFilterResponse<String>>? = null
    var categories: List<SearchFilterResponse.ArrayFilterResponse<Long>>? = null
    var properties: List<SearchFilterResponse.SearchFilterPropertyResponse>? = null
    var previousSearchFilters: List<SearchFilterResponse.CheckboxFilterResponse>? = null
    var resultCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected at once, naming both the property and its JSON key.
        // The same pattern repeats for every branch below.
        0 -> listingType = listOfCheckboxFilterResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("listingType", "listing-type", reader)

        1 -> listingDetails = listOfCheckboxFilterResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("listingDetails", "listing-details", reader)

        2 -> countries = listOfArrayFilterResponseOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("countries", "countries", reader)

        3 -> manufacturers = listOfArrayFilterResponseOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("manufacturers", "manufacturers", reader)

        4 -> models = listOfArrayFilterResponseOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("models", "models", reader)

        5 -> conditions = listOfArrayFilterResponseOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("conditions", "conditions", reader)

        6 -> categories = listOfArrayFilterResponseOfLongAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categories", "category-ids", reader)

        7 -> properties = listOfSearchFilterPropertyResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("properties", "properties", reader)

        8 -> previousSearchFilters = listOfCheckboxFilterResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("previousSearchFilters", "previous-search-filters", reader)

        9 -> resultCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCount",
            "resultCount", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips both the unknown name and its full value, including any nested arrays or
          // objects, before looking at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run in argument order, so when several keys are absent the error
    // names the first of them, for example listingType before resultCount.
    return SearchFilterResponse(
        listingType = listingType ?: throw Util.missingProperty("listingType", "listing-type",
            reader),
        listingDetails = listingDetails ?: throw Util.missingProperty("listingDetails",
            "listing-details", reader),
        countries = countries ?: throw Util.missingProperty("countries", "countries", reader),
        manufacturers = manufacturers ?: throw Util.missingProperty("manufacturers", "manufacturers",
            reader),
        models = models ?: throw Util.missingProperty("models", "models", reader),
        conditions = conditions ?: throw Util.missingProperty("conditions", "conditions", reader),
        categories = categories ?: throw Util.missingProperty("categories", "category-ids", reader),
        properties = properties ?: throw Util.missingProperty("properties", "properties", reader),
        previousSearchFilters = previousSearchFilters ?: throw Util.missingProperty("previousSearchFilters",
            "previous-search-filters", reader),
        resultCount = resultCount ?: throw Util.missingProperty("resultCount", "resultCount", reader),
    )
  }

  /**
   * Because no property is nullable, every written value is a real list or number. The key order
   * here matches the options list used for reading.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchFilterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listing-type")
    listOfCheckboxFilterResponseAdapter.toJson(writer, value_.listingType)
    writer.name("listing-details")
    listOfCheckboxFilterResponseAdapter.toJson(writer, value_.listingDetails)
    writer.name("countries")
    listOfArrayFilterResponseOfStringAdapter.toJson(writer, value_.countries)
    writer.name("manufacturers")
    listOfArrayFilterResponseOfStringAdapter.toJson(writer, value_.manufacturers)
    writer.name("models")
    listOfArrayFilterResponseOfStringAdapter.toJson(writer, value_.models)
    writer.name("conditions")
    listOfArrayFilterResponseOfStringAdapter.toJson(writer, value_.conditions)
    writer.name("category-ids")
    listOfArrayFilterResponseOfLongAdapter.toJson(writer, value_.categories)
    writer.name("properties")
    listOfSearchFilterPropertyResponseAdapter.toJson(writer, value_.properties)
    writer.name("previous-search-filters")
    listOfCheckboxFilterResponseAdapter.toJson(writer, value_.previousSearchFilters)
    writer.name("resultCount")
    intAdapter.toJson(writer, value_.resultCount)
    writer.endObject()
  }
}
