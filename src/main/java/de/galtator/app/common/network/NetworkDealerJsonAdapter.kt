/*
 * Converts NetworkDealer objects to and from JSON objects with nineteen named properties, handing
 * each value to a Moshi adapter obtained once at construction. Reading collects every property
 * into a local variable and records in a bit mask which optional ones appeared. It then calls the
 * constructor directly, or, when some were absent, a reflectively found constructor that fills in
 * the Kotlin defaults. Writing emits the same names in the same fixed order. Only id and contact
 * are required, and absence or null for either raises an error.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only by the field initializers and is not kept as a property.
 */
class NetworkDealerJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkDealer>() {
  /**
   * The position of each name is the index selectName returns, so it must match the branches in
   * fromJson and the bit numbers used in mask0. Reordering this list without renumbering them
   * would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "companyName", "logo",
      "isCertifiedDealer", "isDating", "isDunning", "phoneNumber", "phoneType", "faxNumber",
      "email", "countryName", "inquiryLanguages", "countryIso", "zipCode", "city", "street",
      "houseNumber", "adressAdditional", "contact")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * One adapter serves all thirteen string properties, even though it is requested under
   * companyName's name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "companyName")

  /**
   * javaObjectType gives the boxed Boolean, which the three nullable flags need.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isCertifiedDealer")

  /**
   * The List<String> type is built at runtime because a Class object alone cannot carry the
   * element type.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "inquiryLanguages")

  /**
   * The declared type is non-null, and a null result is rejected in fromJson.
   */
  private val networkListingContactPersonAdapter: JsonAdapter<NetworkListingContactPerson> =
      moshi.adapter(NetworkListingContactPerson::class.java, emptySet(), "contact")

  /**
   * Filled on first use of the defaulting path. It is volatile so a reference stored by one thread
   * is visible to others, and a race only means the lookup runs more than once.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkDealer>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NetworkDealer").append(')') }

  /**
   * Reads exactly one JSON object. If a name appears twice, the later value overwrites the earlier
   * one.
   */
  override fun fromJson(reader: JsonReader): NetworkDealer {
    var id: Long? = null
    var companyName: String? = null
    var logo: String? = null
    var isCertifiedDealer: Boolean? = null
    var isDating: Boolean? = null
    var isDunning: Boolean? = null
    var phoneNumber: String? = null
    var phoneType: String? = null
    var faxNumber: String? = null
    var email: String? = null
    var countryName: String? = null
    var inquiryLanguages: List<String>? = null
    var countryIso: String? = null
    var zipCode: String? = null
    var city: String? = null
    var street: String? = null
    var houseNumber: String? = null
    var adressAdditional: String? = null
    var contact: NetworkListingContactPerson? = null
    // Starts with all 32 bits set, where bit n stands for constructor parameter n. Each optional
    // property clears its bit when its name is read, even if the value is null, so an explicit
    // null is passed instead of the default. Bits 0 (id) and 18 (contact) are never cleared
    // because those properties get no default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null here means the JSON held null for id, which is reported as an unexpected null
            // rather than a missing property.
            id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
            companyName = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
            logo = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
            isCertifiedDealer = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
            isDating = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
            isDunning = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
            phoneNumber = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
            phoneType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
            faxNumber = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
            email = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
            countryName = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
            inquiryLanguages = nullableListOfStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
            countryIso = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
            zipCode = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
            city = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
            street = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
            houseNumber = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
            adressAdditional = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
            contact = networkListingContactPersonAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("contact", "contact", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be consumed so that the next hasNext and
          // selectName start at the following property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x0003fffe has bits 1 to 17 set, so its inverse is exactly what mask0 becomes once all
    // seventeen optional properties were read. For example, if only logo is absent, bit 2 stays
    // set, mask0 equals the inverse plus 4, and the reflective path below is taken.
    if (mask0 == 0x0003fffe.inv()) {
      // Every optional parameter has a read value here, so the plain constructor suffices, though
      // a missing id or contact still throws.
      return NetworkDealer(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        companyName = companyName,
        logo = logo,
        isCertifiedDealer = isCertifiedDealer,
        isDating = isDating,
        isDunning = isDunning,
        phoneNumber = phoneNumber,
        phoneType = phoneType,
        faxNumber = faxNumber,
        email = email,
        countryName = countryName,
        inquiryLanguages = inquiryLanguages,
        countryIso = countryIso,
        zipCode = zipCode,
        city = city,
        street = street,
        houseNumber = houseNumber,
        adressAdditional = adressAdditional,
        contact = contact ?: throw Util.missingProperty("contact", "contact", reader)
      )
    }

    // Copying the field into a local means the volatile is read once, and the smart cast to
    // non-null holds after the check.
    @Suppress("DEPRECATION")
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // This signature is the synthetic constructor Kotlin generates for default arguments. It
      // takes the declared parameters followed by an Int mask and a marker parameter.
      constructorRef = NetworkDealer::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          NetworkListingContactPerson::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Set bits in mask0 tell the synthetic constructor which parameters to replace with their
    // declared defaults, so the values passed in those slots are ignored. The trailing null fills
    // the marker slot.
    return constructorRef.newInstance(
      id ?: throw Util.missingProperty("id", "id", reader),
      companyName,
      logo,
      isCertifiedDealer,
      isDating,
      isDunning,
      phoneNumber,
      phoneType,
      faxNumber,
      email,
      countryName,
      inquiryLanguages,
      countryIso,
      zipCode,
      city,
      street,
      houseNumber,
      adressAdditional,
      contact ?: throw Util.missingProperty("contact", "contact", reader),
      mask0,
      null
    )
  }

  /**
   * Writes every property name in the order of options. With a writer that does not serialize
   * nulls, null values are dropped together with their names.
   */
  override fun toJson(writer: JsonWriter, value: NetworkDealer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)

    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value.companyName)

    writer.name("logo")
    nullableStringAdapter.toJson(writer, value.logo)

    writer.name("isCertifiedDealer")
    nullableBooleanAdapter.toJson(writer, value.isCertifiedDealer)

    writer.name("isDating")
    nullableBooleanAdapter.toJson(writer, value.isDating)

    writer.name("isDunning")
    nullableBooleanAdapter.toJson(writer, value.isDunning)

    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value.phoneNumber)

    writer.name("phoneType")
    nullableStringAdapter.toJson(writer, value.phoneType)

    writer.name("faxNumber")
    nullableStringAdapter.toJson(writer, value.faxNumber)

    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)

    writer.name("countryName")
    nullableStringAdapter.toJson(writer, value.countryName)

    writer.name("inquiryLanguages")
    nullableListOfStringAdapter.toJson(writer, value.inquiryLanguages)

    writer.name("countryIso")
    nullableStringAdapter.toJson(writer, value.countryIso)

    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value.zipCode)

    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)

    writer.name("street")
    nullableStringAdapter.toJson(writer, value.street)

    writer.name("houseNumber")
    nullableStringAdapter.toJson(writer, value.houseNumber)

    writer.name("adressAdditional")
    nullableStringAdapter.toJson(writer, value.adressAdditional)

    writer.name("contact")
    // contact is non-null, so this always writes a value for it.
    networkListingContactPersonAdapter.toJson(writer, value.contact)

    writer.endObject()
  }
}
