/*
 * Converts between JSON objects with "totp" and "deviceId" keys and TwoFactorRequest values using
 * Moshi. fromJson reads keys in any order and tracks in a bitmask whether deviceId was seen. It
 * then calls either the plain constructor or Kotlin's defaults constructor, which is looked up
 * once and cached in constructorRef. toJson always writes both keys in a fixed order.
 */
package de.galtator.app.account.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TwoFactorRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TwoFactorRequest>() {
  /**
   * The position in this list is what selectName returns: 0 for totp, 1 for deviceId, and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totp", "deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "totp")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceId")

  @Volatile
  private var constructorRef: Constructor<TwoFactorRequest>? = null

  /**
   * A capacity of 38 is the exact label length: 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TwoFactorRequest").append(')') }

  public override fun fromJson(reader: JsonReader): TwoFactorRequest? {
    var totp: String? = null
    var deviceId: String? = null
    // Every bit starts set, meaning "use the default"; bit 1 is cleared when deviceId appears,
    // even as JSON null.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for totp fails here at once, while an absent totp fails only after the
        // object ends; a repeated key overwrites the earlier value.
        0 -> totp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totp", "totp",
              reader)
        1 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"totp":"x","deviceId":null} leaves mask0 at 0xfffffffd and takes the direct path
    // with a null deviceId, while {"totp":"x"} keeps -1, so the defaults constructor supplies
    // deviceId.
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly 
      return TwoFactorRequest(
          totp = totp ?: throw Util.missingProperty("totp", "totp", reader),
          deviceId = deviceId)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = TwoFactorRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          totp ?: throw Util.missingProperty("totp", "totp", reader),
          deviceId,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TwoFactorRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totp")
    stringAdapter.toJson(writer, value_.totp)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }
}
