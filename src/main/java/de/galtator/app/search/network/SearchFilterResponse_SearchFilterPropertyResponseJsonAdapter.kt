/*
 * Converts between JSON objects with key, title, unit, dataType, values and results and
 * SearchFilterPropertyResponse. fromJson takes fields in any order, skips unknown names and calls
 * the constructor directly, because no mask of defaults is tracked here. key, title, dataType and
 * results must be present and non-null. unit and values may be null or absent, and then they stay
 * null. values is decoded as a list of ArrayFilterResponse<String> through the adapter Moshi
 * supplies for that parameterized type.
 */
package de.galtator.app.search.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.search.network.SearchFilterResponse.ArrayFilterResponse
import de.galtator.app.search.network.SearchFilterResponse.SearchFilterPropertyResponse

class SearchFilterResponse_SearchFilterPropertyResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<SearchFilterPropertyResponse>() {
  /**
   * The index returned by selectName is the position in this list, matching when-branches 0 to 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "unit",
      "dataType", "values", "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * This has the same String type as stringAdapter, but as a nullable adapter, so a JSON null for
   * unit is accepted.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "unit")

  /**
   * Naming SearchFilterResponse as the owner type lets Moshi resolve the nested generic
   * ArrayFilterResponse with T bound to String. Each element's value must then decode as a string.
   */
  private val nullableListOfArrayFilterResponseOfStringAdapter:
      JsonAdapter<List<ArrayFilterResponse<String>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedTypeWithOwner(SearchFilterResponse::class.java,
      SearchFilterResponse.ArrayFilterResponse::class.java, String::class.java)), emptySet(),
      "values")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "results")

  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("SearchFilterResponse.SearchFilterPropertyResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): SearchFilterPropertyResponse? {
    var key: String? = null
    var title: String? = null
    var unit: String? = null
    var dataType: String? = null
    var values: List<ArrayFilterResponse<String>>? = null
    var results: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // key
          key = this.stringAdapter.fromJson(reader)
          if (key == null) {
            throw Util.unexpectedNull("key", "key", reader)
          }
        }
        1 -> {
          // title
          title = this.stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        // unit has no null check, so an explicit null and a missing key both leave it null.
        2 -> {
          // unit
          unit = this.nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // dataType
          dataType = this.stringAdapter.fromJson(reader)
          if (dataType == null) {
            throw Util.unexpectedNull("dataType", "dataType", reader)
          }
        }
        // An explicit null and a missing key are handled alike and leave values null.
        4 -> {
          // values
          values =
              this.nullableListOfArrayFilterResponseOfStringAdapter.fromJson(reader)
        }
        5 -> {
          // results
          results = this.intAdapter.fromJson(reader)
          if (results == null) {
            throw Util.unexpectedNull("results", "results", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required fields are detected only here, after the whole object is consumed. The
    // first absent one in argument order (key, title, dataType, results) is the one reported.
    return SearchFilterPropertyResponse(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        unit = unit,
        dataType = dataType ?: throw Util.missingProperty("dataType", "dataType", reader),
        values = values,
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchFilterPropertyResponse?) {
    // A null object is rejected rather than written. Callers who need JSON null output must wrap
    // this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    // A null unit or values goes to writer.nullValue, and the writer's serializeNulls setting
    // decides whether the entry is kept.
    writer.name("unit")
    this.nullableStringAdapter.toJson(writer, value_.unit)
    writer.name("dataType")
    this.stringAdapter.toJson(writer, value_.dataType)
    writer.name("values")
    this.nullableListOfArrayFilterResponseOfStringAdapter.toJson(writer, value_.values)
    writer.name("results")
    this.intAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
