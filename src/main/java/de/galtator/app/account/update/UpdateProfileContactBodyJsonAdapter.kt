/*
 * Converts UpdateProfileContactBody to and from JSON objects using per-field adapters looked up
 * once from Moshi. fromJson reads keys in any order into locals, then builds the object through
 * the primary constructor when all phone keys appeared, or else through a reflective constructor
 * that takes a bit mask of parameters to default. toJson writes all seven keys in a fixed order.
 */
package de.galtator.app.account.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class UpdateProfileContactBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateProfileContactBody>() {

    /**
     * Each name's position is the index selectName returns, so branches 0 to 6 in fromJson depend
     * on this order.
     */
    private val options = JsonReader.Options.of(
        "salutation",
        "firstname",
        "lastname",
        "email",
        "phonePrefixCountry",
        "phonePrefix",
        "phoneNumber",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "salutation")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phonePrefixCountry")

    @Volatile
    private var constructorRef: Constructor<UpdateProfileContactBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UpdateProfileContactBody)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): UpdateProfileContactBody {
        var salutation: String? = null
        var firstname: String? = null
        var lastname: String? = null
        var email: String? = null
        var phonePrefixCountry: String? = null
        var phonePrefix: String? = null
        var phoneNumber: String? = null
        // Starts with every bit set; bits 4, 5 and 6 stand for the three phone parameters and are
        // cleared as their keys are read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> salutation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("salutation", "salutation", reader)
                1 -> firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname", "firstname", reader)
                2 -> lastname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastname", "lastname", reader)
                3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                // The bit is cleared even when the JSON value is null, so an explicit null is
                // passed as given.
                4 -> { phonePrefixCountry = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { phonePrefix = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { phoneNumber = nullableStringAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -1 with 0x10, 0x20 and 0x40 cleared is -113, so this holds only when all three phone
        // keys appeared; required fields still throw here if their keys were absent.
        if (mask == -113) {
            // Fast path: every field with a default was present.
            return UpdateProfileContactBody(
                salutation ?: throw Util.missingProperty("salutation", "salutation", reader),
                firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
                lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
                email ?: throw Util.missingProperty("email", "email", reader),
                phonePrefixCountry,
                phonePrefix,
                phoneNumber,
            )
        }
        // Slow path: use the synthetic constructor with mask.
        val ctor = constructorRef ?: UpdateProfileContactBody::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Bits still set tell the constructor which phone parameters to default: with only
        // phonePrefix present, mask is -33, so phonePrefixCountry and phoneNumber take their
        // defaults; the trailing null fills the marker parameter.
        return ctor.newInstance(
            salutation ?: throw Util.missingProperty("salutation", "salutation", reader),
            firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
            lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            phonePrefixCountry,
            phonePrefix,
            phoneNumber,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProfileContactBody?) {
        // A null value is rejected; wrapping the adapter with nullSafe() handles null before this
        // method runs.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("salutation")
        stringAdapter.toJson(writer, value_.salutation)
        writer.name("firstname")
        stringAdapter.toJson(writer, value_.firstname)
        writer.name("lastname")
        stringAdapter.toJson(writer, value_.lastname)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        // Null optional fields go to the writer as JSON null; whether the key then appears depends
        // on the writer's serializeNulls setting.
        writer.name("phonePrefixCountry")
        nullableStringAdapter.toJson(writer, value_.phonePrefixCountry)
        writer.name("phonePrefix")
        nullableStringAdapter.toJson(writer, value_.phonePrefix)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.endObject()
    }
}
