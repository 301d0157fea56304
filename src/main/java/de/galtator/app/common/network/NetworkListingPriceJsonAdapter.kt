/*
 * Converts a JSON price object into NetworkListingPrice and back with Moshi. fromJson reads each
 * known key into a local and clears that key's bit in the mask. Keys that may be null use the
 * nullable adapters, while addition, secondAddition and isGross throw on a JSON null. When all
 * eight keys were seen the constructor is called directly; otherwise a cached default-argument
 * constructor receives the mask, so each absent key takes the class default. toJson writes all
 * eight keys in a fixed order.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkListingPriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkListingPrice>() {
    /**
     * Index i here is both the when branch and the mask bit cleared for that key, so this order
     * must stay in step with the constructor parameters.
     */
    private val options = JsonReader.Options.of(
        "price",
        "formattedPrice",
        "addition",
        "secondAddition",
        "fixedPrice",
        "incoterms",
        "isGross",
        "currency"
    )

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "price")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "formattedPrice")

    /**
     * Same Java type as nullableStringAdapter but used for the non-null fields, whose results are
     * null-checked before use.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "addition")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "fixedPrice")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isGross")

    @Volatile
    private var constructorRef: Constructor<NetworkListingPrice>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkListingPrice").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkListingPrice {
        var price: Float? = null
        var formattedPrice: String? = null
        var addition: String? = null
        var secondAddition: String? = null
        var fixedPrice: Boolean? = null
        var incoterms: String? = null
        // Starts false and is only ever set from a non-null read, so it can be unboxed into the
        // primitive boolean constructor slot below.
        var isGross: Boolean? = false
        var currency: String? = null
        // Cleared bits mark parameters that were read; set bits fall back to defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    price = nullableFloatAdapter.fromJson(reader)
                    // Each branch clears its own bit, 1 shl i, even when the value read is null,
                    // so a JSON null that is present overrides the class default.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    formattedPrice = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    addition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "addition", "addition", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    secondAddition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secondAddition", "secondAddition", reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    fixedPrice = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    incoterms = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    isGross = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isGross", "isGross", reader
                    )
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing all eight low bits leaves 0xffffff00, meaning every key was present; the !!
        // calls hold because those locals are set only from non-null reads.
        if (mask == 0xffffff00.toInt()) {
            return NetworkListingPrice(
                price = price,
                formattedPrice = formattedPrice,
                addition = addition!!,
                secondAddition = secondAddition!!,
                fixedPrice = fixedPrice,
                incoterms = incoterms,
                isGross = isGross!!,
                currency = currency
            )
        }
        // Example: {"price": 5} leaves mask 0xfffffffe, so this path runs; bit 0 is clear, so
        // price stays 5, and the seven set bits make the other fields use their defaults, so
        // addition becomes "" although null is passed.
        val localConstructorRef: Constructor<NetworkListingPrice> =
            this.constructorRef ?: NetworkListingPrice::class.java.getDeclaredConstructor(
                Float::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker parameter of the synthetic constructor.
        return localConstructorRef.newInstance(
            price,
            formattedPrice,
            addition,
            secondAddition,
            fixedPrice,
            incoterms,
            isGross,
            currency,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkListingPrice?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("price")
        // Null values go to the nullable adapters; whether they appear in the output depends on
        // the writer's serializeNulls setting.
        nullableFloatAdapter.toJson(writer, value_.price)
        writer.name("formattedPrice")
        nullableStringAdapter.toJson(writer, value_.formattedPrice)
        writer.name("addition")
        stringAdapter.toJson(writer, value_.addition)
        writer.name("secondAddition")
        stringAdapter.toJson(writer, value_.secondAddition)
        writer.name("fixedPrice")
        nullableBooleanAdapter.toJson(writer, value_.fixedPrice)
        writer.name("incoterms")
        nullableStringAdapter.toJson(writer, value_.incoterms)
        writer.name("isGross")
        booleanAdapter.toJson(writer, value_.isGross)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
