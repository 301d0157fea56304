/*
 * Converts TwoFactorVerifyDeviceResponse to and from a JSON object with Moshi, using a boolean
 * adapter for the success field and a String adapter for the secret field. fromJson collects both
 * values in any key order and skips unknown keys. After the object closes it builds the response,
 * throwing if either value was missing or null. toJson writes success and then secret, and rejects
 * a null response.
 */
package de.galtator.app.twoFactor.scan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwoFactorVerifyDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwoFactorVerifyDeviceResponse>() {
    /**
     * selectName returns 0 for "success", 1 for "secret" and -1 for any other name, and the when
     * branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "secret")

    /**
     * Adapter for the primitive boolean type; the !! cannot fail, since Boolean always has a
     * primitive Java class.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "success"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "secret"
    )

    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("TwoFactorVerifyDeviceResponse")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): TwoFactorVerifyDeviceResponse {
        // Nullable so that a key never seen stays distinguishable from a key that was read as
        // false.
        var success: Boolean? = null
        var secret: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // JSON null for "success" throws here rather than defaulting to false.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("success", "success", reader)
                1 -> secret = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("secret", "secret", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its whole value keeps the reader aligned on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"success":true,"secret":"x","extra":1} skips "extra" and builds the response,
        // while {"secret":"x"} throws missingProperty for "success".
        return TwoFactorVerifyDeviceResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            secret = secret ?: throw Util.missingProperty("secret", "secret", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TwoFactorVerifyDeviceResponse?) {
        if (value_ == null) {
            // A null response throws; wrap the adapter with nullSafe() to allow writing null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is fixed at success and then secret, whatever order the input used.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("secret")
        stringAdapter.toJson(writer, value_.secret)
        writer.endObject()
    }
}
