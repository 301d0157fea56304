/*
 * Reads and writes RetargetingEventRequest as a JSON object, with the token property stored under
 * the "pushToken" key. Reading records in a bit mask which defaulted parameters were present. If
 * both optional keys appeared, the primary constructor is called. Otherwise the Kotlin defaults
 * constructor is invoked reflectively and cached in constructorRef. Writing always emits all four
 * keys in a fixed order.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RetargetingEventRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RetargetingEventRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event", "pushToken", "email",
      "listingId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "listingId")

  /**
   * Looked up on first need and shared across threads; threads that race may each look it up, but
   * each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RetargetingEventRequest>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RetargetingEventRequest").append(')')
    }

  public override fun fromJson(reader: JsonReader): RetargetingEventRequest {
      var event: String? = null
      var token: String? = null
      var email: String? = null
      var listingId: Long? = null
      // Every bit starts set, meaning "use the default". Bit value 4 stands for email and 8 for
      // listingId. A bit is cleared when its key is read, even if the value is JSON null.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
              reader)
          1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "pushToken", reader)
          2 -> {
            email = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (4.inv())
          }
          3 -> {
            listingId = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and (8.inv())
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff3 is all bits set except 4 and 8, so both optional keys were seen. Example: if
      // only email is present, the mask is -1 and ~4 = 0xfffffffb. That fails this test and takes
      // the reflective path, where the still-set bit 8 gives listingId its default.
      if (mask0 == 0xfffffff3.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return RetargetingEventRequest(
            event = event ?: throw Util.missingProperty("event", "event", reader),
            token = token ?: throw Util.missingProperty("token", "pushToken", reader),
            email = email,
            listingId = listingId
            )
      }
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RetargetingEventRequest> = this.constructorRef ?:
          RetargetingEventRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask and null marker fill the extra parameters of the defaults constructor;
      // missing required fields still throw.
      return localConstructor.newInstance(
          event ?: throw Util.missingProperty("event", "event", reader),
          token ?: throw Util.missingProperty("token", "pushToken", reader),
          email,
          listingId,
          mask0,
          null
          )
    }

  public override fun toJson(writer: JsonWriter, value_: RetargetingEventRequest?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("event")
      stringAdapter.toJson(writer, value_.event)
      writer.name("pushToken")
      stringAdapter.toJson(writer, value_.token)
      // Null optional fields go to the writer as nulls; whether the key appears then depends on
      // the writer's serializeNulls setting.
      writer.name("email")
      nullableStringAdapter.toJson(writer, value_.email)
      writer.name("listingId")
      nullableLongAdapter.toJson(writer, value_.listingId)
      writer.endObject()
    }
}
