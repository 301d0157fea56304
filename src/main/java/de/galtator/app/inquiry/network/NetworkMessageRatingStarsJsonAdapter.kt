/*
 * Converts NetworkMessageRatingStars to and from a JSON object with integer keys "full", "half"
 * and "empty". Reading stores each key's value in a nullable local, skips unknown keys, and builds
 * the object only after the whole JSON object is consumed. Writing emits the three keys in fixed
 * order through one shared Int adapter.
 */
package de.galtator.app.inquiry.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkMessageRatingStarsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkMessageRatingStars>() {
    /**
     * The order of the keys sets what selectName returns: "full" gives 0, "half" 1, "empty" 2, and
     * any other key -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("full", "half", "empty")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "numberFullStars")

    override fun toString(): String = "GeneratedJsonAdapter(NetworkMessageRatingStars)"

    override fun fromJson(reader: JsonReader): NetworkMessageRatingStars {
        var numberFullStars: Int? = null
        var numberHalfStars: Int? = null
        var numberEmptyStars: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for a known key throws at once, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> numberFullStars =  intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberFullStars", "full", reader)

                1 -> numberHalfStars =  intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberHalfStars", "half", reader)

                2 -> numberEmptyStars =  intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberEmptyStars", "empty", reader)

                -1 -> {
                  // Unknown keys are skipped with their values, so extra fields are ignored
                  // instead of failing.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws, so {"full":3,"half":1} fails on "empty".
        return NetworkMessageRatingStars(
            numberFullStars = numberFullStars ?: throw Util.missingProperty("numberFullStars", "full", reader),
            numberHalfStars = numberHalfStars ?: throw Util.missingProperty("numberHalfStars", "half", reader),
            numberEmptyStars = numberEmptyStars ?: throw Util.missingProperty("numberEmptyStars", "empty", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkMessageRatingStars?) {
        // A null value is rejected, so nullable writes need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("full")
        intAdapter.toJson(writer, value_.numberFullStars)
        writer.name("half")
        intAdapter.toJson(writer, value_.numberHalfStars)
        writer.name("empty")
        intAdapter.toJson(writer, value_.numberEmptyStars)
        writer.endObject()
    }
}
