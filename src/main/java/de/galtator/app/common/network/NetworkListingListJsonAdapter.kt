/*
 * Converts a JSON page of listings into NetworkListingList and back with Moshi. fromJson reads the
 * object once, matching each key against a fixed option table, and rejects null or missing counts
 * with Moshi's errors. The mask records only whether "ads" was read: if it was, the constructor is
 * called directly; if not, a reflectively found Kotlin default-argument constructor is used so the
 * list takes its default, and that constructor is cached. toJson writes the same five keys in a
 * fixed order.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkListingListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkListingList>() {
    /**
     * A key's position in this table is the index selectName returns, so the order must match the
     * when branches 0 to 4; unknown keys give -1.
     */
    private val options = JsonReader.Options.of(
        "pageNumber",
        "totalPageNumber",
        "adCount",
        "totalAdCount",
        "ads"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "page"
    )
    private val listOfNetworkListingAdapter: JsonAdapter<List<NetworkListing>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkListing::class.java),
            emptySet(), "listings"
        )

    @Volatile
    private var constructorRef: Constructor<NetworkListingList>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NetworkListingList").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkListingList {
        var page: Int? = null
        var totalPages: Int? = null
        var adCount: Int? = null
        var totalAdCount: Int? = null
        var listings: List<NetworkListing>? = null
        // Cleared bits mark parameters that were read; set bits fall back to defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a count throws here, naming both the Kotlin property and the
                    // JSON key; an absent key is only caught after the loop.
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page", "pageNumber", reader
                    )
                }

                1 -> {
                    totalPages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalPages", "totalPageNumber", reader
                    )
                }

                2 -> {
                    adCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adCount", "adCount", reader
                    )
                }

                3 -> {
                    totalAdCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalAdCount", "totalAdCount", reader
                    )
                }

                4 -> {
                    listings = listOfNetworkListingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "listings", "ads", reader
                    )
                    // Clears bit 4, which belongs to the fifth constructor parameter; this is the
                    // only bit this adapter ever clears.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when "ads" was read, since -1 and 0xffffffef gives 0xffffffef; listings is
        // then non-null because the bit is cleared only after a non-null assignment.
        if (mask == 0xffffffef.toInt()) {
            return NetworkListingList(
                page = page ?: throw Util.missingProperty("page", "pageNumber", reader),
                totalPages = totalPages
                        ?: throw Util.missingProperty("totalPages", "totalPageNumber", reader),
                adCount = adCount ?: throw Util.missingProperty(
                    "adCount", "adCount", reader),
                totalAdCount = totalAdCount ?: throw Util.missingProperty(
                    "totalAdCount", "totalAdCount", reader),
                listings = listings!!
            )
        }
        // Reached when "ads" was absent and mask is still -1; the synthetic constructor takes the
        // five values, the int mask and a marker.
        val localConstructorRef: Constructor<NetworkListingList> =
            this.constructorRef
                ?: NetworkListingList::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
        // Absent counts still throw missingProperty here; listings may be null because its mask
        // bit is set, and the trailing null fills the marker slot.
        return localConstructorRef.newInstance(
            page ?: throw Util.missingProperty("page", "pageNumber", reader),
            totalPages ?: throw Util.missingProperty("totalPages", "totalPageNumber", reader),
            adCount ?: throw Util.missingProperty("adCount", "adCount", reader),
            totalAdCount ?: throw Util.missingProperty("totalAdCount", "totalAdCount", reader),
            listings,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkListingList?) {
        // Null is rejected rather than written; callers that need null output wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("pageNumber")
        intAdapter.toJson(writer, value_.page)
        writer.name("totalPageNumber")
        intAdapter.toJson(writer, value_.totalPages)
        writer.name("adCount")
        intAdapter.toJson(writer, value_.adCount)
        writer.name("totalAdCount")
        intAdapter.toJson(writer, value_.totalAdCount)
        writer.name("ads")
        listOfNetworkListingAdapter.toJson(writer, value_.listings)
        writer.endObject()
    }
}
