/*
 * Converts CounterResponse to and from JSON using the API key names rather than the Kotlin
 * property names. Reading matches each key against a prebuilt options table by index and gathers
 * values into nullable locals. The object is built only after the closing brace, so keys may
 * arrive in any order and unknown keys are skipped. A JSON null for any count, or a missing count,
 * throws an error naming both the property and the JSON key. Writing always emits all three keys
 * in a fixed order.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CounterResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CounterResponse>() {
  /**
   * The order here sets the indices that selectName returns: 0 is traderCount, 1 is buyerCount and
   * 2 is adCount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("traderCount", "buyerCount",
      "adCount")

  /**
   * One adapter for primitive ints serves all three fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sellerCount")

  override fun toString(): String = "GeneratedJsonAdapter(CounterResponse)"

  override fun fromJson(reader: JsonReader): CounterResponse {
    reader.beginObject()
    var sellerCount: Int? = null
    var buyerCount: Int? = null
    var offerCount: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sellerCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerCount",
              "traderCount", reader)
        }
        1 -> {
          buyerCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyerCount",
              "buyerCount", reader)
        }
        2 -> {
          offerCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerCount",
              "adCount", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CounterResponse(
        sellerCount = sellerCount ?: throw Util.missingProperty("sellerCount", "traderCount",
            reader),
        buyerCount = buyerCount ?: throw Util.missingProperty("buyerCount", "buyerCount", reader),
        offerCount = offerCount ?: throw Util.missingProperty("offerCount", "adCount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CounterResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("traderCount")
    intAdapter.toJson(writer, value_.sellerCount)
    writer.name("buyerCount")
    intAdapter.toJson(writer, value_.buyerCount)
    writer.name("adCount")
    intAdapter.toJson(writer, value_.offerCount)
    writer.endObject()
  }
}
