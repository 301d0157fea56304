/*
 * Reads and writes RetargetingEventResponse as a JSON object with the keys "consumerId" and
 * "errors". Reading skips unknown keys and requires consumerId. errors stays null when it is
 * absent or JSON null. The errors field uses an adapter requested with the ObjectOrEmptyList
 * qualifier, so the Moshi instance resolves it through whichever factory handles that annotation,
 * such as ObjectOrEmptyListFactory.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RetargetingEventResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RetargetingEventResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("consumerId", "errors")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "consumerId")

  /**
   * The type built here is Map<String, List<String>>. Because it is requested with the qualifier,
   * the Moshi instance must have a factory for that annotation, or creating this adapter fails.
   */
  private val nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter:
      JsonAdapter<Map<String, List<String>>?> =
          moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          Types.newParameterizedType(List::class.java, String::class.java)),
          setOf(ObjectOrEmptyList()), "errors")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("RetargetingEventResponse").append(')')
    }

  public override fun fromJson(reader: JsonReader): RetargetingEventResponse {
      var consumerId: Long? = null
      var errors: Map<String, List<String>>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // consumerId is a non-null Long, so a JSON null fails at once rather than being read as
          // missing.
          0 -> consumerId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consumerId",
              "consumerId", reader)
          1 -> errors = nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return RetargetingEventResponse(
          consumerId = consumerId ?: throw Util.missingProperty("consumerId", "consumerId", reader),
          errors = errors
          )
    }

  public override fun toJson(writer: JsonWriter, value_: RetargetingEventResponse?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("consumerId")
      longAdapter.toJson(writer, value_.consumerId)
      writer.name("errors")
      // The qualified adapter also does the writing; if it comes from ObjectOrEmptyListFactory,
      // this call throws UnsupportedOperationException.
      nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.toJson(writer, value_.errors)
      writer.endObject()
    }
}
