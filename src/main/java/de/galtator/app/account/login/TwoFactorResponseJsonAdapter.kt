/*
 * Reads and writes TwoFactorResponse as a JSON object with the keys success, name, message, code,
 * status and type. fromJson clears one bit of mask0 per key it meets. It uses the plain
 * constructor only when all six keys arrived; otherwise it uses the Kotlin defaults constructor,
 * which is cached in constructorRef after the first lookup. Because every default in
 * TwoFactorResponse is null, an absent key and a JSON null give the same field value. toJson
 * writes all six keys in the same order.
 */
package de.galtator.app.account.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TwoFactorResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TwoFactorResponse>() {
  /**
   * The position in this list is the index selectName returns; the when branches and bit numbers 0
   * to 5 follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "name", "message",
      "code", "status", "type")

  /**
   * javaObjectType requests the boxed Boolean, so a JSON null reads as null instead of failing as
   * the primitive type would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
       emptySet(), "isSuccess")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<TwoFactorResponse>? = null

  /**
   * 39 is 21 + 17 + 1, the label's exact length.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TwoFactorResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TwoFactorResponse? {
    var isSuccess: Boolean? = null
    var name: String? = null
    var message: String? = null
    var code: Int? = null
    var status: Int? = null
    var type: String? = null
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isSuccess = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          code = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"success":true,"code":200} clears bits 0 and 3, giving 0xfffffff6, so the defaults
    // constructor fills name, message, status and type with null; only all six keys clear the low
    // six bits and give 0xffffffc0.
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly 
      return TwoFactorResponse(
          isSuccess = isSuccess,
          name = name,
          message = message,
          code = code,
          status = status,
          type = type)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = TwoFactorResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // mask0 tells the constructor which parameters to replace with their defaults, and the last
      // argument fills the marker slot with null.
      return localConstructor.newInstance(
          isSuccess,
          name,
          message,
          code,
          status,
          type,
          mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TwoFactorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
