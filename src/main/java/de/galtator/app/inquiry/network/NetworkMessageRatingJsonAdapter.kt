/*
 * Reads and writes NetworkMessageRating for Moshi. fromJson matches keys through the options
 * table, hands each value to a nullable Float or star adapter, and builds the object directly
 * because every property is nullable and has no default. toJson writes the six keys back in the
 * same order.
 */
package de.galtator.app.inquiry.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NetworkMessageRatingJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkMessageRating>() {
    private val options: JsonReader.Options = JsonReader.Options.of("inquiryQuality", "stars",
        "inquiryFocus", "categoryFocus", "customerType", "intention")
    /**
     * javaObjectType requests the boxed Float so the adapter can yield null; the one adapter
     * serves all five score fields.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "inquiryQuality")
    private val nullableNetworkMessageRatingStarsAdapter: JsonAdapter<NetworkMessageRatingStars?> =
        moshi.adapter(NetworkMessageRatingStars::class.java, emptySet(), "ratingStars")

    override fun fromJson(reader: JsonReader): NetworkMessageRating {
        reader.beginObject()
        var inquiryQuality: Float? = null
        var ratingStars: NetworkMessageRatingStars? = null
        var inquiryFocus: Float? = null
        var categoryFocus: Float? = null
        var customerType: Float? = null
        var intention: Float? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, which is
            // then skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null and a missing key both leave the property null, so nothing here
                // throws for absent fields.
                0 -> inquiryQuality = nullableFloatAdapter.fromJson(reader)
                1 -> ratingStars = nullableNetworkMessageRatingStarsAdapter.fromJson(reader)
                2 -> inquiryFocus = nullableFloatAdapter.fromJson(reader)
                3 -> categoryFocus = nullableFloatAdapter.fromJson(reader)
                4 -> customerType = nullableFloatAdapter.fromJson(reader)
                5 -> intention = nullableFloatAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return NetworkMessageRating(
            inquiryQuality = inquiryQuality,
            ratingStars = ratingStars,
            inquiryFocus = inquiryFocus,
            categoryFocus = categoryFocus,
            customerType = customerType,
            intention = intention
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkMessageRating?) {
        // Throws when the rating itself is null; callers must wrap this adapter with nullSafe()
        // for that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is named even when its value is null; the nullable adapters receive the null
        // rather than the field being skipped here.
        writer.name("inquiryQuality")
        nullableFloatAdapter.toJson(writer, value_.inquiryQuality)
        writer.name("stars")
        nullableNetworkMessageRatingStarsAdapter.toJson(writer, value_.ratingStars)
        writer.name("inquiryFocus")
        nullableFloatAdapter.toJson(writer, value_.inquiryFocus)
        writer.name("categoryFocus")
        nullableFloatAdapter.toJson(writer, value_.categoryFocus)
        writer.name("customerType")
        nullableFloatAdapter.toJson(writer, value_.customerType)
        writer.name("intention")
        nullableFloatAdapter.toJson(writer, value_.intention)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NetworkMessageRating)"
}
