/*
 * Converts between JSON objects with key, title, results and value and CheckboxFilterResponse.
 * fromJson collects fields in any order, skips unknown names, and throws on a null or missing key,
 * title or results. value may be absent, but it must not be null when present. When value is
 * absent, the object is built through the defaults constructor, which is looked up by reflection
 * once and cached in constructorRef.
 */
package de.galtator.app.search.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.galtator.app.search.network.SearchFilterResponse.CheckboxFilterResponse
import java.lang.reflect.Constructor

class SearchFilterResponse_CheckboxFilterResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<CheckboxFilterResponse>() {
  /**
   * selectName returns the index in this list, which matches when-branches 0 to 3. key and title
   * share stringAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "results","value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "results")

  /**
   * A value of declared type Any is decoded by Moshi's general adapter into maps, lists, strings,
   * doubles or booleans, depending on the JSON.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<CheckboxFilterResponse>? = null

  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("SearchFilterResponse.CheckboxFilterResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): CheckboxFilterResponse? {
    var key: String? = null
    var title: String? = null
    var results: Int? = null
    var value_: Any? = null
    // Only bit 3, for value as the fourth constructor parameter, is ever cleared, and only after
    // value is read as non-null.
    var mask0 = -1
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
        2 -> {
          // results
          results = this.intAdapter.fromJson(reader)
          if (results == null) {
            throw Util.unexpectedNull("results", "results", reader)
          }
        }
        3 -> {
          // value
          value_ = this.anyAdapter.fromJson(reader)
          if (value_ == null) {
            throw Util.unexpectedNull("value__", "value", reader)
          }
          // This runs only after the null check, so an explicit JSON null throws instead of
          // falling back to the default.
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
    // Example: after value is read, -1 & 0xfffffff7 = 0xfffffff7, so the direct path runs and
    // value_ is cast to Any. Without value, mask0 stays -1 and the reflective path runs.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CheckboxFilterResponse(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader),
        value = value_ as Any
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CheckboxFilterResponse> = this.constructorRef ?:
          (CheckboxFilterResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Any::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      // Here value_ is still null. With bit 3 set in mask0, the constructor substitutes the
      // default for value. The parameter types given to getDeclaredConstructor must match key,
      // title, results, value, mask and marker exactly, and the trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
          key ?: throw Util.missingProperty("key", "key", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          results ?: throw Util.missingProperty("results", "results", reader),
          value_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CheckboxFilterResponse?) {
    // A null object is rejected rather than written. Callers who need JSON null must wrap this
    // adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    this.stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("results")
    this.intAdapter.toJson(writer, value_.results)
    writer.name("value")
    this.anyAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
