/*
 * Converts between JSON objects and NetworkListingContactPerson with Moshi. fromJson reads the
 * keys in any order, storing each known value in a local variable, and builds the object only
 * after the closing brace. firstName and lastName may be absent or null, but salutation must be
 * present and non-null. toJson always writes the same three keys in a fixed order.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NetworkListingContactPersonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkListingContactPerson>() {
  /**
   * selectName returns this list's index (0 = firstName, 1 = lastName, 2 = salutation), so
   * reordering it changes which when branch each key takes.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("firstName", "lastName", "salutation")

  /**
   * Used for both name fields; a JSON null or a missing key leaves the name null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "firstName")

  /**
   * Reads salutation as a string-to-string map; fromJson rejects a null result.
   */
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter<Map<String, String>>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "salutation")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NetworkListingContactPerson").append(')') }

  override fun fromJson(reader: JsonReader): NetworkListingContactPerson {
    var firstName: String? = null
    var lastName: String? = null
    var salutation: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> firstName = nullableStringAdapter.fromJson(reader)
        1 -> lastName = nullableStringAdapter.fromJson(reader)
        2 -> salutation = mapOfStringStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("salutation", "salutation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with no salutation key, such as {"firstName":"A"}, fails here even though both names
    // are optional.
    return NetworkListingContactPerson(
        firstName = firstName,
        lastName = lastName,
        salutation = salutation ?: throw Util.missingProperty("salutation", "salutation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkListingContactPerson?) {
    if (value_ == null) {
      // Null values are rejected here, so callers that need them must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("salutation")
    mapOfStringStringAdapter.toJson(writer, value_.salutation)
    writer.endObject()
  }
}
