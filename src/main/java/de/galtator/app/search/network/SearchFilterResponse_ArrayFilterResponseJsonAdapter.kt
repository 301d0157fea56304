/*
 * Converts between JSON objects with the keys title, results, value and children and
 * ArrayFilterResponse<T>, for the one element type T given as the only entry of types. fromJson
 * reads keys in any order into locals and skips unknown names. It then builds the object with the
 * plain constructor when children was present, or with the defaults constructor when it was
 * absent. The children adapter targets a list of ArrayFilterResponse with the same T, so Moshi
 * parses nested entries recursively. toJson writes all four names in a fixed order.
 */
package de.galtator.app.search.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.search.network.SearchFilterResponse.ArrayFilterResponse
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress(
    "unused",
    "UNCHECKED_CAST"
)
class SearchFilterResponse_ArrayFilterResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
        JsonAdapter<ArrayFilterResponse<T>>() {
  /**
   * The class has a single type variable, so exactly one type argument is accepted. types[0] is
   * used below both for value and for the nested children list.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * selectName returns the position of a name in this list, so this order must match when-branches
   * 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "results", "value",
      "children")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "results")

  /**
   * Although typed T?, a null read through this adapter is rejected in fromJson, so value is
   * effectively required and non-null.
   */
  private val tNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0],
      emptySet(), "value")

  private val nullableListOfArrayFilterResponseOfTNullableAnyAdapter:
      JsonAdapter<List<ArrayFilterResponse<T>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedTypeWithOwner(SearchFilterResponse::class.java,
      SearchFilterResponse.ArrayFilterResponse::class.java, types[0])), emptySet(), "children")

  /**
   * Filled on the first use of the defaults constructor and reused after that. Volatile makes the
   * stored reference visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ArrayFilterResponse<T>>? = null

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("SearchFilterResponse.ArrayFilterResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ArrayFilterResponse<T>? {
    var title: String? = null
    var results: Int? = null
    var value_: T? = null
    var children: List<ArrayFilterResponse<T>>? = null
    // Tracks defaulted parameters that were not supplied. Starting at -1 marks every one as
    // missing, and only bit 3, for the fourth parameter children, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // title
          title = this.stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          // results
          results = this.intAdapter.fromJson(reader)
          if (results == null) {
            throw Util.unexpectedNull("results", "results", reader)
          }
        }
        2 -> {
          // value
          value_ = this.tNullableAnyAdapter.fromJson(reader)
          if (value_ == null) {
            throw Util.unexpectedNull("value__", "value", reader)
          }
        }
        3 -> {
          // children
          children = this.nullableListOfArrayFilterResponseOfTNullableAnyAdapter.fromJson(reader)
          // Bit 3 is cleared even when the JSON value is null, so an explicit null children is
          // kept rather than replaced by the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: once children is read, mask0 is -1 & 0xfffffff7 = 0xfffffff7 and the direct
    // constructor runs. If children is absent, mask0 stays -1 and the reflective branch runs.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ArrayFilterResponse<T>(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        children = children
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArrayFilterResponse<T>> = this.constructorRef ?:
          (ArrayFilterResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Any::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<ArrayFilterResponse<T>>).also {
          this.constructorRef = it }
      // The lookup above uses the parameter types title, results, value erased to Any, children,
      // mask int and marker, and must match the defaults constructor's signature. Because bit 3 is
      // still set, that constructor supplies the default for children. Required fields still throw
      // missingProperty before the call, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          results ?: throw Util.missingProperty("results", "results", reader),
          value_ ?: throw Util.missingProperty("value__", "value", reader),
          children,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArrayFilterResponse<T>?) {
    // A null object is rejected rather than written. Callers who need JSON null output must wrap
    // this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("results")
    this.intAdapter.toJson(writer, value_.results)
    writer.name("value")
    this.tNullableAnyAdapter.toJson(writer, value_.value)
    // A null children value goes to writer.nullValue, and the writer's serializeNulls setting
    // decides whether the entry appears in the output.
    writer.name("children")
    this.nullableListOfArrayFilterResponseOfTNullableAnyAdapter.toJson(writer, value_.children)
    writer.endObject()
  }
}
