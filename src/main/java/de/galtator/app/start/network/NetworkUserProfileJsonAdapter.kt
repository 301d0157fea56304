/*
 * Converts NetworkUserProfile to and from JSON objects with eight named keys, handing each value
 * to a Moshi adapter that is obtained once when this adapter is built. fromJson reads the keys in
 * any order into nullable locals and rejects an explicit null for any non-nullable field. It then
 * builds the object directly when "changelog" was present. When "changelog" is absent, it builds
 * the object through a defaults constructor that is looked up by reflection and cached in
 * constructorRef. toJson writes all eight keys back in a fixed order.
 */
package de.galtator.app.start.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkUserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkUserProfile>() {
  /**
   * The order of these strings fixes the indices that selectName returns in fromJson, so
   * reordering them requires renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerNumber", "individual",
      "clientType", "companyContactPerson", "logoUrl", "company", "permissions", "changelog")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "customerNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "individual")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientType")

  /**
   * Shared by companyContactPerson and logoUrl, whose null results are kept as they are rather
   * than checked.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "companyContactPerson")

  private val networkCompanyProfileAdapter: JsonAdapter<NetworkCompanyProfile> =
      moshi.adapter(NetworkCompanyProfile::class.java, emptySet(), "company")

  /**
   * Shared by permissions and changelog, which are both parsed as List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "permissions")

  /**
   * Holds the defaults constructor after the first lookup. Volatile makes a stored reference
   * visible to other threads, and two threads racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkUserProfile>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NetworkUserProfile").append(')')
    }

  override fun fromJson(reader: JsonReader): NetworkUserProfile {
    var customerNumber: Long? = null
    var individual: Boolean? = null
    var clientType: String? = null
    var companyContactPerson: String? = null
    var logoUrl: String? = null
    var company: NetworkCompanyProfile? = null
    var permissions: List<String>? = null
    var changelog: List<String>? = null
    // Bitmask for parameters that have defaults. It starts with every bit set, and bit 7 (the
    // eighth parameter, changelog) is cleared once changelog is read. A bit still set tells the
    // defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the key in options, or -1 for an unknown key. A repeated key
      // simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            customerNumber = longAdapter.fromJson(reader)
            // Catches an explicit JSON null. A key that never appears is reported after the loop
            // by missingProperty instead.
            if (customerNumber == null) {
                throw Util.unexpectedNull("customerNumber", "customerNumber", reader)
            }
        }
        1 -> {
            individual = booleanAdapter.fromJson(reader)
            if (individual == null) {
                throw Util.unexpectedNull("individual", "individual", reader)
            }
        }
        2 -> {
            clientType = stringAdapter.fromJson(reader)
            if (clientType == null) {
                throw Util.unexpectedNull("clientType", "clientType", reader)
            }
        }
        // Nullable fields accept both an explicit null and a missing key, so no check follows.
        3 -> companyContactPerson = nullableStringAdapter.fromJson(reader)
        4 -> logoUrl = nullableStringAdapter.fromJson(reader)
        5 -> {
            company = networkCompanyProfileAdapter.fromJson(reader)
            if (company == null) {
                throw Util.unexpectedNull("company", "company", reader)
            }
        }
        6 -> {
            permissions = listOfStringAdapter.fromJson(reader)
            if (permissions == null) {
                throw Util.unexpectedNull("permissions", "permissions", reader)
            }
        }
        7 -> {
            changelog = listOfStringAdapter.fromJson(reader)
            if (changelog == null) {
                throw Util.unexpectedNull("changelog", "changelog", reader)
            }
          // Example: -1 and 0xffffff7f clears only bit 7 and leaves 0xffffff7f, the exact value
          // tested after the loop.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so both the name and its value are
          // skipped to keep the reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when changelog was read, so every argument can be passed and the normal
    // constructor is used. Required fields that are still absent throw missingProperty here.
    if (mask0 == 0xffffff7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkUserProfile(
          customerNumber = customerNumber ?: throw Util.missingProperty("customerNumber", "customerNumber", reader),
      individual = individual ?: throw Util.missingProperty("individual", "individual", reader),
      clientType = clientType ?: throw Util.missingProperty("clientType", "clientType", reader),
      companyContactPerson = companyContactPerson,
      logoUrl = logoUrl,
      company = company ?: throw Util.missingProperty("company", "company", reader),
      permissions = permissions ?: throw Util.missingProperty("permissions", "permissions", reader),
      changelog = changelog as List<String>
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val constructor = this.constructorRef ?: NetworkUserProfile::class.java.getDeclaredConstructor(
        Long::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        String::class.java,
        NetworkCompanyProfile::class.java,
        List::class.java,
        List::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passes changelog as null while mask0 is still -1, so the constructor substitutes changelog's
    // default. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
    return constructor.newInstance(
        customerNumber ?: throw Util.missingProperty("customerNumber", "customerNumber", reader),
        individual ?: throw Util.missingProperty("individual", "individual", reader),
        clientType ?: throw Util.missingProperty("clientType", "clientType", reader),
        companyContactPerson,
        logoUrl,
        company ?: throw Util.missingProperty("company", "company", reader),
        permissions ?: throw Util.missingProperty("permissions", "permissions", reader),
        changelog,
        mask0,
        null
    )
  }

  /**
   * Throws on a null value instead of writing JSON null; callers that need nulls wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: NetworkUserProfile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the keys in the same order as options, including the two nullable ones.
    writer.beginObject()
    writer.name("customerNumber")
    longAdapter.toJson(writer, value.customerNumber)
    writer.name("individual")
    booleanAdapter.toJson(writer, value.individual)
    writer.name("clientType")
    stringAdapter.toJson(writer, value.clientType)
    writer.name("companyContactPerson")
    nullableStringAdapter.toJson(writer, value.companyContactPerson)
    writer.name("logoUrl")
    nullableStringAdapter.toJson(writer, value.logoUrl)
    writer.name("company")
    networkCompanyProfileAdapter.toJson(writer, value.company)
    writer.name("permissions")
    listOfStringAdapter.toJson(writer, value.permissions)
    writer.name("changelog")
    listOfStringAdapter.toJson(writer, value.changelog)
    writer.endObject()
  }
}
