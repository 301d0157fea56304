/*
 * Reads and writes UpdateProfileResponse JSON using one adapter per property, each looked up from
 * Moshi at construction. fromJson accepts keys in any order and skips unknown ones. It requires
 * only success; a missing or null profile or errors becomes null. toJson writes all three keys in
 * a fixed order.
 */
package de.galtator.app.account.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.common.network.ObjectOrEmptyList
import de.galtator.app.start.network.NetworkUserProfile

@Suppress("DEPRECATION")
class UpdateProfileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateProfileResponse>() {

    private val options = JsonReader.Options.of("success", "profile", "errors")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableProfileAdapter: JsonAdapter<NetworkUserProfile?> =
        moshi.adapter(NetworkUserProfile::class.java, emptySet(), "profile")
    /**
     * The ObjectOrEmptyList qualifier makes Moshi pick the adapter registered for that annotation
     * and this Map type, so construction fails if this Moshi instance has none.
     */
    private val errorsAdapter: JsonAdapter<Map<String, List<String>>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
            setOf(ObjectOrEmptyList()),
            "errors",
        )

    override fun toString(): String = "GeneratedJsonAdapter(UpdateProfileResponse)"

    override fun fromJson(reader: JsonReader): UpdateProfileResponse {
        var success: Boolean? = null
        var profile: NetworkUserProfile? = null
        var errors: Map<String, List<String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // success must be present and non-null: a JSON null throws here, and an absent key
                // throws after the object closes.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> profile = nullableProfileAdapter.fromJson(reader)
                2 -> errors = errorsAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return UpdateProfileResponse(
            success ?: throw Util.missingProperty("success", "success", reader),
            profile,
            errors,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProfileResponse?) {
        // Null is rejected; callers wanting null output must wrap the adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, value_.profile)
        writer.name("errors")
        errorsAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }
}
