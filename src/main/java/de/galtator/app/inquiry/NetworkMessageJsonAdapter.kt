/*
 * Converts NetworkMessage values to and from JSON objects with Moshi. fromJson matches each
 * incoming key against a fixed options table and hands the value to a typed sub-adapter. It keeps
 * the results in nullable locals and builds the message only after the closing brace, failing if a
 * required key never appeared. toJson writes all eighteen keys in one fixed order. Both directions
 * share the sub-adapters, which are fetched once from Moshi at construction. The JSON keys
 * "rating" and "unixtime" map to the properties messageRating and unixTime.
 */
package de.galtator.app.inquiry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.galtator.app.inquiry.network.NetworkMessageRating

class NetworkMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkMessage>() {
    /**
     * selectName returns the position of a key in this list, so the branches 0 to 17 in fromJson
     * depend on this order; adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adId", "adActive",
        "name", "company", "phoneNumber", "country", "countryCode", "hostname", "language",
        "address", "place", "email", "unixtime", "title", "message", "answerPending", "seals",
        "rating")

    /**
     * The trailing name only labels lookup errors; this one adapter serves both Long fields, adId
     * and unixTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "adId")

    /**
     * Shared by adActive and answerPending.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "adActive")

    /**
     * Used for every string that must not be null, so a JSON null on those keys reaches
     * unexpectedNull rather than being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Used for company, phoneNumber, country, countryCode and address, where a JSON null or an
     * absent key both leave the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "company")

    /**
     * A parameterized type is built because List::class.java alone would not tell Moshi the
     * element type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "seals")

    private val networkMessageRatingAdapter: JsonAdapter<NetworkMessageRating> =
        moshi.adapter(NetworkMessageRating::class.java, emptySet(), "messageRating")

    /**
     * The capacity matches the text exactly: 21 characters for "GeneratedJsonAdapter(", 14 for
     * "NetworkMessage" and 1 for ')' make 36.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetworkMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkMessage {
        // A local still null after the loop means its key never appeared; required fields then
        // throw missingProperty, while optional ones pass through as null.
        var adId: Long? = null
        var adActive: Boolean? = null
        var name: String? = null
        var company: String? = null
        var phoneNumber: String? = null
        var country: String? = null
        var countryCode: String? = null
        var hostName: String? = null
        var language: String? = null
        var address: String? = null
        var place: String? = null
        var eMail: String? = null
        var unixTime: Long? = null
        var title: String? = null
        var message: String? = null
        var answerPending: Boolean? = null
        var seals: List<String>? = null
        var rating: NetworkMessageRating? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their value so that extra fields
                    // from the server are ignored instead of breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null throws unexpectedNull at once, which
                    // differs from the missingProperty error for an absent key; if a key repeats,
                    // the later value overwrites the earlier one.
                    adId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                        "adId", reader)
                }
                1 -> {
                    adActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adActive",
                        "adActive", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                3 -> {
                    company = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    country = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    hostName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hostname",
                        "hostname", reader)
                }
                8 -> {
                    language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
                        "language", reader)
                }
                9 -> {
                    address = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    place = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place",
                        "place", reader)
                }
                11 -> {
                    eMail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                }
                // The error names the property unixTime and the JSON key "unixtime", which differ
                // only in case.
                12 -> {
                    unixTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unixTime",
                        "unixtime", reader)
                }
                13 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                }
                14 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                }
                15 -> {
                    answerPending = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("answerPending", "answerPending", reader)
                }
                16 -> {
                    seals = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seals",
                        "seals", reader)
                }
                17 -> {
                    // The JSON key "rating" fills the local that becomes the messageRating
                    // property.
                    rating = networkMessageRatingAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("messageRating", "rating", reader)
                }
            }
        }
        // The object must be closed before construction so that the reader is positioned after
        // this message for any caller reading further.
        reader.endObject()
        // Required values are checked in argument order, so with both title and seals missing, the
        // error reports title.
        return NetworkMessage(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            adActive = adActive ?: throw Util.missingProperty("adActive", "adActive",
                reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            company = company,
            phoneNumber = phoneNumber,
            country = country,
            countryCode = countryCode,
            hostname = hostName ?: throw Util.missingProperty("hostname", "hostname", reader),
            language = language ?: throw Util.missingProperty("language", "language", reader),
            address = address,
            place = place ?: throw Util.missingProperty("place", "place", reader),
            email = eMail ?: throw Util.missingProperty("email", "email", reader),
            unixTime = unixTime ?: throw Util.missingProperty("unixTime", "unixtime", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            answerPending = answerPending ?: throw Util.missingProperty("answerPending",
                "answerPending", reader),
            seals = seals ?: throw Util.missingProperty("seals", "seals", reader),
            messageRating = rating ?: throw Util.missingProperty("messageRating", "rating",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NetworkMessage?) {
        // Null values are rejected here; callers that need nulls must use nullSafe(), as the
        // message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        longAdapter.toJson(writer, value.adId)
        writer.name("adActive")
        booleanAdapter.toJson(writer, value.adActive)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("company")
        // With the standard Moshi writer, a null here becomes a JSON null only when serializeNulls
        // is enabled; otherwise the "company" name is dropped as well.
        nullableStringAdapter.toJson(writer, value.company)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("hostname")
        stringAdapter.toJson(writer, value.hostname)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("place")
        stringAdapter.toJson(writer, value.place)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        // The lowercase key matches the one fromJson reads, so output round-trips through this
        // adapter.
        writer.name("unixtime")
        longAdapter.toJson(writer, value.unixTime)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("answerPending")
        booleanAdapter.toJson(writer, value.answerPending)
        writer.name("seals")
        listOfStringAdapter.toJson(writer, value.seals)
        // Written under "rating", the same key fromJson expects for messageRating.
        writer.name("rating")
        networkMessageRatingAdapter.toJson(writer, value.messageRating)
        writer.endObject()
    }
}
