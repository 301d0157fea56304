/*
 * Converts SearchAgentCreateBody to and from JSON with Moshi, mapping hyphenated JSON keys such as
 * "search-word" to constructor parameters. The fields hold per-type delegate adapters, built once
 * from the given Moshi instance and shared by both directions. fromJson matches keys by index
 * against options and records which properties arrived in a bitmask. It then calls either the
 * plain constructor or Kotlin's synthetic defaults constructor, which is looked up by reflection
 * and cached. toJson writes every property in a fixed order; searchFilter is never read or
 * written, so decoding always leaves it at its constructor default.
 */
package de.galtator.app.searchagent.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.network.NetworkSearchFilterProperty
import java.lang.reflect.Constructor

class SearchAgentCreateBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchAgentCreateBody>() {
    @Volatile
    private var constructorRef: Constructor<SearchAgentCreateBody>? = null

    /**
     * Order matters: selectName returns the index of the matched name here, and each index is a
     * branch of the when in fromJson, so reordering or inserting names shifts every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "pushToken",
            "search-word",
            "category-ids",
            "countries",
            "conditions",
            "is-standard",
            "is-buy-now",
            "is-auction",
            "with-images",
            "with-video",
            "has-trustseal",
            "price-from",
            "price-to",
            "has-price",
            "manufactured-from",
            "manufactured-to",
            "radius",
            "longitude",
            "latitude",
            "models",
            "properties",
            "manufacturers",
        )

    /**
     * Delegate adapters are keyed by Java type, so one instance serves every property of that
     * type, e.g. setOfStringAdapter for countries, conditions, models and manufacturers.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "pushToken")

    private val setOfLongAdapter: JsonAdapter<Set<Long>> =
        moshi.adapter(
            Types.newParameterizedType(Set::class.java, Long::class.javaObjectType),
            emptySet(),
            "categoryIds",
        )

    private val setOfStringAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(
            Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(),
            "countries",
        )

    /**
     * Requests the primitive boolean type, matching the non-null Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isStandard")

    /**
     * Boxed types let these adapters read and write JSON null for the nullable numeric properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "priceFrom")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "manufacturedFrom")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "longitude")

    private val setOfNetworkSearchFilterPropertyAdapter:
        JsonAdapter<Set<NetworkSearchFilterProperty>> =
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                NetworkSearchFilterProperty::class.java,
            ),
            emptySet(),
            "properties",
        )

    override fun toString(): String =
        buildString(43) {
            // Capacity 43 is the exact length: 21 characters for "GeneratedJsonAdapter(", 21 for
            // the class name and 1 for ')'.
            append("GeneratedJsonAdapter(").append("SearchAgentCreateBody").append(')')
        }

    /**
     * pushToken is required: a JSON null throws unexpectedNull right away, and an absent key
     * throws missingProperty when the object is built; every other property falls back to its
     * constructor default when absent.
     */
    override fun fromJson(reader: JsonReader): SearchAgentCreateBody {
        var pushToken: String? = null
        var searchWord: String? = null
        var categoryIds: Set<Long>? = null
        var countries: Set<String>? = null
        var conditions: Set<String>? = null
        // False is only a placeholder; reflective newInstance cannot unbox null into the primitive
        // boolean parameters, and the value is ignored whenever the property's mask bit stays set.
        var isStandard: Boolean? = false
        var isBuyNow: Boolean? = false
        var isAuction: Boolean? = false
        var withImages: Boolean? = false
        var withVideo: Boolean? = false
        var hasTrustSeal: Boolean? = false
        var priceFrom: Int? = null
        var priceTo: Int? = null
        var withPrice: Boolean? = false
        var manufacturedFrom: Long? = null
        var manufacturedTo: Long? = null
        var radius: Int? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var models: Set<String>? = null
        var properties: Set<NetworkSearchFilterProperty>? = null
        var manufacturers: Set<String>? = null
        // A cleared bit marks a constructor parameter (by position) that was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index -1 means the key is not in options; it is skipped so unknown keys are
            // tolerated.
            when (reader.selectName(options)) {
                // pushToken clears no mask bit because its constructor parameter has no default
                // and is checked separately.
                0 ->
                    pushToken =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pushToken",
                            "pushToken",
                            reader,
                        )
                1 -> {
                    searchWord =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "searchWord",
                            "search-word",
                            reader,
                        )
                    // Bit numbers follow constructor parameter positions, not option indexes:
                    // index 1 maps to bit 2 because position 1 is searchFilter, which never comes
                    // from JSON.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                2 -> {
                    categoryIds =
                        setOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "categoryIds",
                            "category-ids",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 3).inv()
                }
                3 -> {
                    countries =
                        setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "countries",
                            "countries",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 4).inv()
                }
                4 -> {
                    conditions =
                        setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "conditions",
                            "conditions",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 5).inv()
                }
                5 -> {
                    isStandard =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isStandard",
                            "is-standard",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 6).inv()
                }
                6 -> {
                    isBuyNow =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isBuyNow",
                            "is-buy-now",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 7).inv()
                }
                7 -> {
                    isAuction =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isAuction",
                            "is-auction",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 8).inv()
                }
                8 -> {
                    withImages =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "withImages",
                            "with-images",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 9).inv()
                }
                9 -> {
                    withVideo =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "withVideo",
                            "with-video",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 10).inv()
                }
                10 -> {
                    hasTrustSeal =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasTrustSeal",
                            "has-trustseal",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 11).inv()
                }
                11 -> {
                    // Nullable properties accept an explicit JSON null and still clear their bit,
                    // so a present null overrides any default, while an absent key keeps it.
                    priceFrom = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                12 -> {
                    priceTo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                13 -> {
                    withPrice =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "withPrice",
                            "has-price",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 14).inv()
                }
                14 -> {
                    manufacturedFrom = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                15 -> {
                    manufacturedTo = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                16 -> {
                    radius = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                17 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                18 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                19 -> {
                    models =
                        setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "models",
                            "models",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 20).inv()
                }
                20 -> {
                    properties =
                        setOfNetworkSearchFilterPropertyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "properties",
                            "properties",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 21).inv()
                }
                21 -> {
                    manufacturers =
                        setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "manufacturers",
                            "manufacturers",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 22).inv()
                }
                -1 -> {
                    // Both the name and its value must be consumed to keep the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject fails if the object is not fully consumed.
        reader.endObject()
        // 0x7FFFFC sets bits 2 to 22, one per defaulted JSON property; equality holds only when
        // all 21 were read. Example: JSON with only pushToken and search-word leaves mask0 = -1
        // with bit 2 cleared (0xFFFFFFFB), not 0xFF800003, so the reflective path runs.
        if (mask0 == 0x7FFFFC.inv()) {
            // Every defaulted JSON property was present; only searchFilter keeps its default.
            return SearchAgentCreateBody(
                pushToken = pushToken ?: throw Util.missingProperty("pushToken", "pushToken", reader),
                searchWord = searchWord as String,
                categoryIds = categoryIds as Set<Long>,
                countries = countries as Set<String>,
                conditions = conditions as Set<String>,
                isStandard = isStandard as Boolean,
                isBuyNow = isBuyNow as Boolean,
                isAuction = isAuction as Boolean,
                withImages = withImages as Boolean,
                withVideo = withVideo as Boolean,
                hasTrustSeal = hasTrustSeal as Boolean,
                priceFrom = priceFrom,
                priceTo = priceTo,
                withPrice = withPrice as Boolean,
                manufacturedFrom = manufacturedFrom,
                manufacturedTo = manufacturedTo,
                radius = radius,
                longitude = longitude,
                latitude = latitude,
                models = models as Set<String>,
                properties = properties as Set<NetworkSearchFilterProperty>,
                manufacturers = manufacturers as Set<String>,
            )
        }
        // Some properties were absent; use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<SearchAgentCreateBody> =
            this.constructorRef
                ?: SearchAgentCreateBody::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        SearchFilter::class.java,
                        String::class.java,
                        Set::class.java,
                        Set::class.java,
                        Set::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Boolean::class.javaPrimitiveType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Int::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Set::class.java,
                        Set::class.java,
                        Set::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Arguments follow the synthetic constructor's layout: null for searchFilter, whose bit 1
        // is still set so its default is used, then the mask, then null for the marker parameter.
        return localConstructor.newInstance(
            pushToken ?: throw Util.missingProperty("pushToken", "pushToken", reader),
            null,
            searchWord,
            categoryIds,
            countries,
            conditions,
            isStandard,
            isBuyNow,
            isAuction,
            withImages,
            withVideo,
            hasTrustSeal,
            priceFrom,
            priceTo,
            withPrice,
            manufacturedFrom,
            manufacturedTo,
            radius,
            longitude,
            latitude,
            models,
            properties,
            manufacturers,
            mask0,
            null,
        )
    }

    /**
     * Each name is followed by its value; nullable properties holding null are emitted through the
     * writer's null handling, so whether their names appear depends on its serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: SearchAgentCreateBody?,
    ) {
        // Top-level null is rejected here; callers needing nullable values must wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, though fromJson does not depend on key
        // order.
        writer.name("pushToken")
        stringAdapter.toJson(writer, value_.pushToken)
        writer.name("search-word")
        stringAdapter.toJson(writer, value_.searchWord)
        writer.name("category-ids")
        setOfLongAdapter.toJson(writer, value_.categoryIds)
        writer.name("countries")
        setOfStringAdapter.toJson(writer, value_.countries)
        writer.name("conditions")
        setOfStringAdapter.toJson(writer, value_.conditions)
        writer.name("is-standard")
        booleanAdapter.toJson(writer, value_.isStandard)
        writer.name("is-buy-now")
        booleanAdapter.toJson(writer, value_.isBuyNow)
        writer.name("is-auction")
        booleanAdapter.toJson(writer, value_.isAuction)
        writer.name("with-images")
        booleanAdapter.toJson(writer, value_.withImages)
        writer.name("with-video")
        booleanAdapter.toJson(writer, value_.withVideo)
        writer.name("has-trustseal")
        booleanAdapter.toJson(writer, value_.hasTrustSeal)
        writer.name("price-from")
        nullableIntAdapter.toJson(writer, value_.priceFrom)
        writer.name("price-to")
        nullableIntAdapter.toJson(writer, value_.priceTo)
        writer.name("has-price")
        booleanAdapter.toJson(writer, value_.withPrice)
        writer.name("manufactured-from")
        nullableLongAdapter.toJson(writer, value_.manufacturedFrom)
        writer.name("manufactured-to")
        nullableLongAdapter.toJson(writer, value_.manufacturedTo)
        writer.name("radius")
        nullableIntAdapter.toJson(writer, value_.radius)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("models")
        setOfStringAdapter.toJson(writer, value_.models)
        writer.name("properties")
        setOfNetworkSearchFilterPropertyAdapter.toJson(writer, value_.properties)
        writer.name("manufacturers")
        setOfStringAdapter.toJson(writer, value_.manufacturers)
        // searchFilter is not written, so a round trip through JSON resets it to its default.
        writer.endObject()
    }
}
