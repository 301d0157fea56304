/*
 * Converts InfoResponse to and from a JSON object by passing each of its eight fields to a Moshi
 * sub-adapter created once in the constructor. fromJson walks the keys and matches each against a
 * fixed name table, storing values in locals. It then requires every field to have been seen,
 * because none has a default, and calls the constructor directly. toJson writes the same keys in a
 * fixed order, using "info" for legalInfo so output can be read back by fromJson.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InfoResponse>() {
    /**
     * Branch numbers in fromJson are positions in this list; "info" at position 1 fills legalInfo.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version",
            "info", "statistics", "templates", "brandName", "supportEmail", "supportPhone",
            "sponsors")

    private val networkVersionUpdateAdapter: JsonAdapter<NetworkVersionUpdate> =
            moshi.adapter(NetworkVersionUpdate::class.java, emptySet(), "version")

    private val networkLegalInfoAdapter: JsonAdapter<NetworkLegalInfo> =
            moshi.adapter(NetworkLegalInfo::class.java, emptySet(), "legalInfo")

    private val counterResponseAdapter: JsonAdapter<CounterResponse> =
            moshi.adapter(CounterResponse::class.java, emptySet(), "statistics")

    private val templatesAdapter: JsonAdapter<Templates> =
            moshi.adapter(Templates::class.java, emptySet(), "templates")

    /**
     * A single non-null String adapter serves brandName, supportEmail and supportPhone alike; the
     * name argument only labels it for Moshi.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "brandName")

    private val sponsorsAdapter: JsonAdapter<Sponsors> = moshi.adapter(Sponsors::class.java,
            emptySet(), "sponsors")

    override fun toString(): String = "GeneratedJsonAdapter(InfoResponse)"

    /**
     * With no defaulted parameters there is no mask and no reflective constructor; a missing key
     * always throws.
     */
    override fun fromJson(reader: JsonReader): InfoResponse {
        var version: NetworkVersionUpdate? = null
        var legalInfo: NetworkLegalInfo? = null
        var statistics: CounterResponse? = null
        var templates: Templates? = null
        var brandName: String? = null
        var supportEmail: String? = null
        var supportPhone: String? = null
        var sponsors: Sponsors? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so the loop resumes at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    version = networkVersionUpdateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }
                1 -> {
                    // Errors name both the Kotlin property and the JSON key because they differ
                    // for this field.
                    legalInfo = networkLegalInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legalInfo", "info", reader)
                }
                2 -> {
                    statistics = counterResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statistics", "statistics", reader)
                }
                3 -> {
                    templates = templatesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("templates", "templates", reader)
                }
                4 -> {
                    // An explicit JSON null for any of the three strings throws immediately; an
                    // empty string is accepted.
                    brandName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandName", "brandName", reader)
                }
                5 -> {
                    supportEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportEmail", "supportEmail", reader)
                }
                6 -> {
                    supportPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportPhone", "supportPhone", reader)
                }
                7 -> {
                    sponsors = sponsorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sponsors", "sponsors", reader)
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in argument order, so with several keys absent only the first
        // one, starting from version, is reported.
        return InfoResponse(
                version = version ?: throw Util.missingProperty("version", "version", reader),
                legalInfo = legalInfo ?: throw Util.missingProperty("legalInfo", "info", reader),
                statistics = statistics ?: throw Util.missingProperty("statistics", "statistics", reader),
                templates = templates ?: throw Util.missingProperty("templates", "templates", reader),
                brandName = brandName ?: throw Util.missingProperty("brandName", "brandName", reader),
                supportEmail = supportEmail ?: throw Util.missingProperty("supportEmail", "supportEmail", reader),
                supportPhone = supportPhone ?: throw Util.missingProperty("supportPhone", "supportPhone", reader),
                sponsors = sponsors ?: throw Util.missingProperty("sponsors", "sponsors", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InfoResponse?) {
        // Nulls are refused here; wrap the adapter with nullSafe to emit a JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        networkVersionUpdateAdapter.toJson(writer, value.version)
        // The key written is "info", matching options, so a written object reads back with
        // legalInfo filled.
        writer.name("info")
        networkLegalInfoAdapter.toJson(writer, value.legalInfo)
        writer.name("statistics")
        counterResponseAdapter.toJson(writer, value.statistics)
        writer.name("templates")
        templatesAdapter.toJson(writer, value.templates)
        writer.name("brandName")
        stringAdapter.toJson(writer, value.brandName)
        writer.name("supportEmail")
        stringAdapter.toJson(writer, value.supportEmail)
        writer.name("supportPhone")
        stringAdapter.toJson(writer, value.supportPhone)
        writer.name("sponsors")
        sponsorsAdapter.toJson(writer, value.sponsors)
        writer.endObject()
    }
}
