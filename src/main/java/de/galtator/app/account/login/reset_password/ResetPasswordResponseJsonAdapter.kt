/*
 * Converts ResetPasswordResponse to and from JSON. fromJson reads "success" and "data" into
 * locals, skips unknown keys and records in a bitmask whether "data" appeared. It then builds the
 * object directly, or through Kotlin's default-arguments constructor when data was absent, so that
 * the declared default applies. toJson writes both keys every time.
 */
package de.galtator.app.account.login.reset_password

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.common.network.ObjectOrEmptyList
import java.lang.reflect.Constructor

class ResetPasswordResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordResponse>() {

    private val options = JsonReader.Options.of("success", "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * The ObjectOrEmptyList qualifier makes Moshi pick the adapter registered for that annotation
     * instead of the plain map adapter. Both reading and writing of data go through it.
     */
    private val nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter: JsonAdapter<Map<String, List<String>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, String::class.java),
            ),
            setOf(ObjectOrEmptyList()),
            "data",
        )

    /**
     * Volatile makes a constructor found by one thread visible to the others. A race between
     * threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ResetPasswordResponse>? = null

    override fun fromJson(reader: JsonReader): ResetPasswordResponse {
        var success: Boolean? = null
        var data: Map<String, List<String>>? = null
        // All bits set means every defaultable parameter is still missing. Bit 1 (value 2) stands
        // for data.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> {
                    data = nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.fromJson(reader)
                    // Clearing bit 1 marks data as supplied even when the value read is null,
                    // which turns -1 into -3 (0xFFFFFFFD).
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -3 means data was present, so the ordinary constructor is used. Success stays mandatory
        // on both paths, and its absence throws missingProperty.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            return ResetPasswordResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                data = data,
            )
        }

        // When data is absent, mask0 is still -1. The constructor that takes the mask plus a
        // marker argument then fills data with its default of null. The reflective lookup runs
        // once and is cached in constructorRef.
        val ctor = constructorRef ?: ResetPasswordResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return ctor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            data,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ResetPasswordResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("data")
        nullableMapOfStringListOfStringAtObjectOrEmptyListAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResetPasswordResponse)"
}
