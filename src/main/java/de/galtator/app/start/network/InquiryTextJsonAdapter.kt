/*
 * Converts InquiryText to and from JSON with Moshi. Reading walks the object once, matches each
 * name by index against a fixed options table, and passes the values to two nested map adapters.
 * Writing emits the four keys in a fixed order through the same adapters. Every field must be
 * present and non-null, or reading throws.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InquiryTextJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InquiryText>() {

    /**
     * Each name's index here is what selectName returns, and it must match the when branches in
     * fromJson: greeting is 0, standard 1, priceInfo 2 and callback 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("greeting", "standard",
        "priceInfo", "callback")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "greeting")

    /**
     * A single instance serves standard, priceInfo and callback, because all three share the
     * Map<String, List<String>> shape.
     */
    private val mapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, String::class.java)),
            emptySet(), "standardText")

    override fun toString(): String {
        return "GeneratedJsonAdapter(InquiryText)".length.let {
            StringBuilder(it)
        }.append("GeneratedJsonAdapter(InquiryText)").toString()
    }

    override fun fromJson(reader: JsonReader): InquiryText {
        var greeting: Map<String, String>? = null
        var standardText: Map<String, List<String>>? = null
        var priceInfoText: Map<String, List<String>>? = null
        var callbackText: Map<String, List<String>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name yields -1, so its name and value are skipped and parsing goes on. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once, while a missing key is only detected after
                // the loop.
                0 -> greeting = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("greeting", "greeting", reader)
                1 -> standardText = mapOfStringListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("standardText", "standard", reader)
                2 -> priceInfoText = mapOfStringListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceInfoText", "priceInfo", reader)
                3 -> callbackText = mapOfStringListOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("callbackText", "callback", reader)
            }
        }
        reader.endObject()

        // Any key that never appeared leaves its local variable null, which throws a
        // missing-property error naming both the Kotlin and the JSON name.
        return InquiryText(
                greeting = greeting ?: throw Util.missingProperty("greeting", "greeting", reader),
                standardText = standardText ?: throw Util.missingProperty("standardText", "standard", reader),
                priceInfoText = priceInfoText ?: throw Util.missingProperty("priceInfoText", "priceInfo", reader),
                callbackText = callbackText ?: throw Util.missingProperty("callbackText", "callback", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InquiryText?) {
        if (value == null) {
            // Null values are rejected rather than written out as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("greeting")
        mapOfStringStringAdapter.toJson(writer, value.greeting)
        writer.name("standard")
        mapOfStringListOfStringAdapter.toJson(writer, value.standardText)
        writer.name("priceInfo")
        mapOfStringListOfStringAdapter.toJson(writer, value.priceInfoText)
        writer.name("callback")
        mapOfStringListOfStringAdapter.toJson(writer, value.callbackText)
        writer.endObject()
    }
}
