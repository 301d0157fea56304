/*
 * Reads and writes DataUserProfile as a JSON object through Moshi, handing each field to a
 * sub-adapter taken from the Moshi instance at construction. fromJson matches each key against a
 * fixed name table and keeps each value in a local variable. Afterwards it either calls the normal
 * constructor or, when "changelog" is absent, a reflective default-argument constructor that is
 * looked up once and cached. toJson writes all seven keys in a fixed order.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataUserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<DataUserProfile>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are keyed to
     * those positions, so reordering or inserting a name means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customerNumber", "individual",
            "clientType", "companyContactPerson", "logoUrl", "company", "changelog")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "customerNumber")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "individual")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "clientType")

    /**
     * Shared by companyContactPerson and logoUrl; unlike stringAdapter, a JSON null here is
     * accepted and yields null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "companyContactPerson")

    private val networkCompanyProfileAdapter: JsonAdapter<NetworkCompanyProfile> =
            moshi.adapter(NetworkCompanyProfile::class.java, emptySet(), "company")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "changelog")

    @Volatile
    private var constructorRef: Constructor<DataUserProfile>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DataUserProfile)"

    /**
     * A key that appears twice is read twice, and the later value overwrites the earlier one in
     * its local variable.
     */
    override fun fromJson(reader: JsonReader): DataUserProfile? {
        var customerNumber: Long? = null
        var individual: Boolean? = null
        var clientType: String? = null
        var companyContactPerson: String? = null
        var logoUrl: String? = null
        var company: NetworkCompanyProfile? = null
        var changelog: List<String>? = null
        // Every bit starts set; bit 6 (0x40) stands for the changelog parameter and is cleared
        // only when that key is read, so -1 and 0xffffffbf gives 0xffffffbf, which is -65.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value must be consumed so the reader stands at
                    // the next name; nested objects or arrays under unknown keys are skipped
                    // entirely.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while a key that never appears is
                    // reported later by missingProperty, so the two cases give different messages.
                    customerNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerNumber", "customerNumber", reader)
                }
                1 -> {
                    individual = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("individual", "individual", reader)
                }
                2 -> {
                    clientType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientType", "clientType", reader)
                }
                3 -> {
                    // Both a JSON null and an absent key leave this null, and neither throws.
                    companyContactPerson = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    company = networkCompanyProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company", "company", reader)
                }
                6 -> {
                    changelog = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changelog", "changelog", reader)
                    // Clear the bit for the defaulted "changelog" parameter
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Only -65 means changelog was read, so every argument is known and the ordinary
        // constructor is used; the cast cannot fail because case 6 throws on null.
        if (mask == ((-65))) {
            return DataUserProfile(
                    customerNumber = customerNumber ?: throw Util.missingProperty("customerNumber", "customerNumber", reader),
                    individual = individual ?: throw Util.missingProperty("individual", "individual", reader),
                    clientType = clientType ?: throw Util.missingProperty("clientType", "clientType", reader),
                    company = company ?: throw Util.missingProperty("company", "company", reader),
                    companyContactPerson = companyContactPerson,
                    logoUrl = logoUrl,
                    changelog = changelog as List<String>
            )
        } else {
            // Reached when "changelog" never appeared, so mask is still -1 and the
            // default-argument constructor is asked to supply changelog's default; its parameter
            // types must match DataUserProfile's declaration order, which differs from the options
            // order.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DataUserProfile> = this.constructorRef ?:
                    DataUserProfile::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                            String::class.java, NetworkCompanyProfile::class.java,
                            List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // Arguments follow constructor order, so company comes sixth here although it is fifth
            // in options; the trailing null fills the marker parameter that only distinguishes
            // this constructor's signature.
            return localConstructor.newInstance(
                    customerNumber ?: throw Util.missingProperty("customerNumber", "customerNumber", reader),
                    individual ?: throw Util.missingProperty("individual", "individual", reader),
                    clientType ?: throw Util.missingProperty("clientType", "clientType", reader),
                    companyContactPerson,
                    logoUrl,
                    company ?: throw Util.missingProperty("company", "company", reader),
                    changelog,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null; callers that need nulls must use
     * the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: DataUserProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerNumber")
        longAdapter.toJson(writer, value.customerNumber)
        writer.name("individual")
        booleanAdapter.toJson(writer, value.individual)
        writer.name("clientType")
        stringAdapter.toJson(writer, value.clientType)
        writer.name("companyContactPerson")
        // When the writer's serializeNulls is off, a null value here makes Moshi drop the pending
        // "companyContactPerson" name, so the key is absent from the output.
        nullableStringAdapter.toJson(writer, value.companyContactPerson)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.name("company")
        networkCompanyProfileAdapter.toJson(writer, value.company)
        writer.name("changelog")
        listOfStringAdapter.toJson(writer, value.changelog)
        writer.endObject()
    }
}
