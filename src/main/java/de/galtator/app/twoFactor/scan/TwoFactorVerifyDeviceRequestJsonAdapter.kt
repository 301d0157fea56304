/*
 * Converts TwoFactorVerifyDeviceRequest to and from a JSON object with Moshi. fromJson reads keys
 * in any order, matching them against a fixed options table and decoding both values through one
 * shared String adapter. Keys it does not know are skipped. Once the object closes it builds the
 * request, failing if either field was absent or null. toJson writes both fields in a fixed order
 * and rejects a null request.
 */
package de.galtator.app.twoFactor.scan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwoFactorVerifyDeviceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TwoFactorVerifyDeviceRequest>() {
    /**
     * The position of each name sets its index: selectName returns 0 for "totp" and 1 for
     * "deviceId", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totp", "deviceId")

    /**
     * Both fields share this one adapter because both are plain Strings with no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "totp"
    )

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("TwoFactorVerifyDeviceRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): TwoFactorVerifyDeviceRequest {
        // These locals stay null until their key is read, so a missing key can be detected after
        // the loop; if a key repeats, the later value wins.
        var totp: String? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null throws at this point instead of counting as
                // missing.
                0 -> totp = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totp", "totp", reader)
                1 -> deviceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceId", "deviceId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included, so
                    // the reader lands on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"totp":"123456"} leaves deviceId null, so missingProperty throws for
        // "deviceId".
        return TwoFactorVerifyDeviceRequest(
            totp = totp ?: throw Util.missingProperty("totp", "totp", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TwoFactorVerifyDeviceRequest?) {
        if (value_ == null) {
            // Callers that need to write null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totp")
        stringAdapter.toJson(writer, value_.totp)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }
}
