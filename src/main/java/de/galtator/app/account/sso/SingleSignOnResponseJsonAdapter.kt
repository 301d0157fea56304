/*
 * Reads and writes SingleSignOnResponse JSON, in which success, verified and state are required
 * and the other four keys are optional. fromJson collects values into locals. It tracks the
 * required booleans with separate set flags and the optional keys with a bitmask. It then calls
 * the plain constructor when every optional key was present, and otherwise a defaults constructor
 * that it finds by reflection and caches in constructorRef. toJson writes all seven keys in a
 * fixed order.
 */
package de.galtator.app.account.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SingleSignOnResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingleSignOnResponse>() {
    /**
     * Each name's position is the index selectName returns and must match the numbered branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("success", "token", "multi", "message", "customerNumber", "verified", "state")

    /**
     * Serves both success and verified.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            kotlin.collections.emptySet(), "isSuccess")

    /**
     * Serves both token and message, which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "token")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            kotlin.collections.emptySet(), "isMulti")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            kotlin.collections.emptySet(), "customerNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "state")

    @Volatile
    private var constructorRef: Constructor<SingleSignOnResponse>? = null

    @Suppress("UnusedEquals", "RedundantSuppression", "CAST_NEVER_SUCCEEDS")
    override fun fromJson(reader: JsonReader): SingleSignOnResponse {
        // False is only a placeholder; isSuccessSet records whether the key actually appeared,
        // since false is also a valid value.
        var isSuccess = false
        var isSuccessSet = false

        var token: String? = null
        var isMulti: Boolean? = null
        var message: String? = null
        var customerNumber: Int? = null
        var isVerified = false
        var isVerifiedSet = false
        var state: String? = null
        // All bits start set. Bit n stands for constructor parameter n and is cleared when that
        // optional key is read, with bits 1 to 4 for token, multi, message and customerNumber.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isSuccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "success", reader)
                    isSuccessSet = true
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so the key counts as supplied,
                    // with the value null.
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    isMulti = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    customerNumber = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    isVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVerified", "verified", reader)
                    isVerifiedSet = true
                }
                // State uses the non-null adapter, so a JSON null is rejected here, while a
                // missing key fails only after the object ends.
                6 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 1 to 4 cleared, meaning all four optional keys appeared.
        // Example: a reply with only success, verified and state leaves mask at -1, so the
        // reflective branch runs and the defaults fill in null.
        if (mask == 0xffffffe1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return SingleSignOnResponse(
                    isSuccess = if (isSuccessSet) isSuccess else throw Util.missingProperty("isSuccess", "success", reader),
                    token = token,
                    isMulti = isMulti,
                    message = message,
                    customerNumber = customerNumber,
                    isVerified = if (isVerifiedSet) isVerified else throw Util.missingProperty("isVerified", "verified", reader),
                    state = state ?: throw Util.missingProperty("state", "state", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    SingleSignOnResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters still take their defaults.
            // The required values are checked while the arguments are built, so a missing one
            // throws missingProperty before the constructor runs.
            return localConstructor.newInstance(
                    if (isSuccessSet) isSuccess as Any? else throw Util.missingProperty("isSuccess", "success", reader),
                    token,
                    isMulti,
                    message,
                    customerNumber,
                    if (isVerifiedSet) isVerified as Any? else throw Util.missingProperty("isVerified", "verified", reader),
                    state ?: throw Util.missingProperty("state", "state", reader),
                    mask,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Optional fields holding null are written through the nullable adapters, so the writer's own
     * null setting decides how they appear.
     */
    override fun toJson(writer: JsonWriter, value: SingleSignOnResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.isSuccess)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("multi")
        nullableBooleanAdapter.toJson(writer, value.isMulti)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("customerNumber")
        nullableIntAdapter.toJson(writer, value.customerNumber)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.isVerified)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(SingleSignOnResponse): 21 plus 20 plus 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SingleSignOnResponse").append(')')
    }
}
