/*
 * Reads and writes NetworkDeletedListingsResponse as a JSON object keyed sentListingIds and
 * activeListingIds, using one List<Long> adapter from the supplied Moshi for both values. fromJson
 * skips unknown keys and records which known keys appeared by clearing one bit of mask0 per
 * constructor parameter. Once the object ends, the mask selects either the plain constructor or
 * the reflective default-arguments constructor, which is cached after its first lookup. toJson
 * always writes both keys, and a null value throws.
 */
package de.galtator.app.favorites.bookmarks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class NetworkDeletedListingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkDeletedListingsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("sentListingIds", "activeListingIds")

    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "sentIds",
    )

    @Volatile
    private var constructorRef: Constructor<NetworkDeletedListingsResponse>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
            .append("NetworkDeletedListingsResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkDeletedListingsResponse {
        var sentIds: List<Long>? = null
        var activeIds: List<Long>? = null
        // Bit 0 stands for sentIds and bit 1 for activeIds. A bit left set tells the
        // default-arguments constructor to use emptyList() for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws instead of using the default; only an absent key gets
                // the empty list.
                0 -> {
                    sentIds =
                        listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sentIds", "sentListingIds", reader,
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    activeIds =
                        listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "activeIds", "activeListingIds", reader,
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. It matches only when both keys were read,
        // which also guarantees both !! assertions succeed.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NetworkDeletedListingsResponse(
                sentIds = sentIds!!,
                activeIds = activeIds!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef
                ?: NetworkDeletedListingsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // For example, if only sentListingIds is present, mask0 is 0xfffffffe. Bit 1 stays
            // set, so activeIds, passed as null, becomes emptyList().
            return localConstructor.newInstance(sentIds, activeIds, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkDeletedListingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sentListingIds")
        listOfLongAdapter.toJson(writer, value.sentIds)
        writer.name("activeListingIds")
        listOfLongAdapter.toJson(writer, value.activeIds)
        writer.endObject()
    }
}
