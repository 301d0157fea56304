/*
 * Converts NetworkCompanyProfile to and from a JSON object with Moshi. Known keys are matched by
 * index against a fixed name list, and each value goes to a nullable string, nullable int or
 * non-null string adapter. fromJson records in a bit mask which defaulted fields appeared. It then
 * calls the primary constructor when all of them were read, or otherwise a Kotlin defaults
 * constructor that is found by reflection once and cached. toJson writes every field, nulls
 * included, in a fixed order.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetworkCompanyProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkCompanyProfile>() {
    /**
     * The index order here is what selectName returns, so it must match the when branches in
     * fromJson. For example, "name" is index 9 and fills companyName, and "vatNumber" is index 12
     * and fills vat.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("salutation", "firstname",
            "lastname", "dialPrefix", "phone", "street", "city", "postalCode", "country", "name",
            "website", "email", "vatNumber")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "salutation")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "dialPrefix")

    /**
     * This adapter is used only for email, the one field that may not end up null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    /**
     * Caches the reflective constructor lookup. Volatile makes a value stored by one thread
     * visible to others, and a race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkCompanyProfile>? = null

    /**
     * 43 is the exact length of the label built here, so the buffer never grows.
     */
    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("NetworkCompanyProfile").append(')') }

    /**
     * Keys may come in any order. A field stays null until its key appears, and a key that appears
     * twice keeps its later value.
     */
    public override fun fromJson(reader: JsonReader): NetworkCompanyProfile {
        var salutation: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var dialPrefix: Int? = null
        var phone: String? = null
        var street: String? = null
        var city: String? = null
        var postalCode: String? = null
        var country: String? = null
        var name: String? = null
        var website: String? = null
        var email: String? = null
        var vatNumber: String? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    salutation = nullableStringAdapter.fromJson(reader)
                    // Bit n matches constructor parameter n in declaration order, so salutation
                    // clears bit 0 (0x1). The defaults constructor reads the same bit layout.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    firstname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    lastname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    dialPrefix = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    street = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    website = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                // Email has no default, so it clears no mask bit. A JSON null makes the adapter
                // return null and triggers unexpectedNull here, while an absent key is only caught
                // after the object ends, by missingProperty.
                11 -> email =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                        reader)
                12 -> {
                    vatNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                else -> {
                }
            }
        }
        // An object is built only after the whole object has been consumed, so a missing email is
        // reported at the closing brace.
        reader.endObject()
        // 0xffffe800 is -1 with bits 0 to 10 and bit 12 cleared, meaning every defaulted key was
        // read. Bit 11 (0x800) stays set because email never touches the mask. If website is
        // absent, bit 10 stays set, the check fails and the defaults path runs.
        if (mask0 == 0xffffe800.toInt()) {
            // All parameters with defaults were present, call the constructor directly
            return NetworkCompanyProfile(
                salutation = salutation,
                firstname = firstname,
                lastname = lastname,
                dialPrefix = dialPrefix,
                phone = phone,
                street = street,
                city = city,
                postalCode = postalCode,
                country = country,
                companyName = name,
                website = website,
                email = email ?: throw Util.missingProperty("email", "email", reader),
                vat = vatNumber
            )
        }
        // Some parameters are missing, use the synthetic defaults constructor
        val localConstructor: Constructor<NetworkCompanyProfile> = this.constructorRef
                ?: NetworkCompanyProfile::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The reflected parameter list mirrors the constructor's parameters in declaration order,
        // followed by an Int mask and the marker type. Passing mask0 makes the constructor use its
        // own default for every parameter whose bit is still set, which keeps absent keys from
        // overriding defaults with null. The marker slot receives null.
        return localConstructor.newInstance(
            salutation,
            firstname,
            lastname,
            dialPrefix,
            phone,
            street,
            city,
            postalCode,
            country,
            name,
            website,
            email ?: throw Util.missingProperty("email", "email", reader),
            vatNumber,
            mask0,
            null
        )
    }

    /**
     * A null profile is rejected rather than written as JSON null, and callers needing that must
     * wrap the adapter with nullSafe. All thirteen keys are always written, with JSON null for
     * null properties.
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkCompanyProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("salutation")
        nullableStringAdapter.toJson(writer, value_.salutation)
        writer.name("firstname")
        nullableStringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        nullableStringAdapter.toJson(writer, value_.lastname)
        writer.name("dialPrefix")
        nullableIntAdapter.toJson(writer, value_.dialPrefix)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value_.postalCode)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("name")
        // companyName is written under the key "name", the same key fromJson reads it from.
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("vatNumber")
        // vat is written under "vatNumber", which keeps the written keys symmetric with the
        // options list used for reading.
        nullableStringAdapter.toJson(writer, value_.vat)
        writer.endObject()
    }
}
