/*
 * Converts login replies between JSON and LoginResponse. fromJson reads each known name by its
 * index in options and throws when success or verified is null or missing. It clears a bit in
 * mask0 for each defaulted property it sees. When all four defaulted properties appeared it calls
 * the constructor directly; otherwise it calls a cached reflective constructor that fills in
 * defaults for the bits still set. toJson writes all six properties.
 */
package de.galtator.app.account.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginResponse>() {
  /**
   * Indexes follow this order: success 0, token 1, multi 2, message 3, customerNumber 4, verified
   * 5; bits 1 to 4 of mask0 match the defaulted ones.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "token", "multi",
      "message", "customerNumber", "verified")

  /**
   * Shared by success, multi and verified, so a JSON null for any of them throws rather than
   * falling back to a default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSuccess")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  /**
   * Uses the boxed Integer type so that a JSON null becomes a null customerNumber.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "customerNumber")

  @Volatile
  private var constructorRef: Constructor<LoginResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoginResponse {
    var isSuccess: Boolean? = null
    var token: String? = null
    // Starts as false rather than null so it can be passed to either constructor when multi is
    // absent; the set mask bit then makes the defaults constructor ignore it.
    var isMulti: Boolean? = false
    var message: String? = null
    var customerNumber: Int? = null
    var isVerified: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isSuccess = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSuccess", "success", reader)
        1 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          isMulti = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isMulti", "multi", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          customerNumber = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> isVerified = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isVerified", "verified", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared. Example: a reply lacking only message leaves bit
    // 3 set, so mask0 is 0xffffffe9 and the reflective path runs.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoginResponse(
        isSuccess = isSuccess ?: throw Util.missingProperty("isSuccess", "success", reader),
        token = token,
        isMulti = isMulti!!,
        message = message,
        customerNumber = customerNumber,
        isVerified = isVerified ?: throw Util.missingProperty("isVerified", "verified", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // Parameter types must match the declared constructor exactly: primitive Boolean for the
        // non-null flags, boxed Integer for customerNumber, then the Int mask and the marker. On
        // any mismatch getDeclaredConstructor throws NoSuchMethodException.
        localConstructor =
            LoginResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaObjectType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
        isSuccess ?: throw Util.missingProperty("isSuccess", "success", reader),
        token,
        isMulti,
        message,
        customerNumber,
        isVerified ?: throw Util.missingProperty("isVerified", "verified", reader),
        mask0,
        null
      )
    }
  }

  /**
   * Every property is written, nulls included; whether null values reach the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("multi")
    booleanAdapter.toJson(writer, value_.isMulti)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("customerNumber")
    nullableIntAdapter.toJson(writer, value_.customerNumber)
    writer.name("verified")
    booleanAdapter.toJson(writer, value_.isVerified)
    writer.endObject()
  }
}
