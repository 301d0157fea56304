/*
 * Reads and writes NetworkBookmarks as a JSON object with the keys totalAdCount and ads, passing
 * each value to an adapter taken from the supplied Moshi. fromJson stores each known key in a
 * local, skips unknown keys, and records in a bit mask which defaulted parameters it saw. After
 * the object ends, the mask decides between the plain constructor and the Kotlin default-arguments
 * constructor, which is looked up once and cached in constructorRef. toJson always writes both
 * keys.
 */
package de.galtator.app.favorites.bookmarks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.galtator.app.common.network.NetworkListing

import java.lang.reflect.Constructor

internal class NetworkBookmarksJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkBookmarks>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalAdCount", "ads")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "totalAdCount")

  private val listOfNetworkListingAdapter: JsonAdapter<List<NetworkListing>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkListing::class.java),
      emptySet(), "bookmarks")

  @Volatile
  private var constructorRef: Constructor<NetworkBookmarks>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NetworkBookmarks").append(')') }

  override fun fromJson(reader: JsonReader): NetworkBookmarks {
    var totalAdCount: Int? = null
    var bookmarks: List<NetworkListing>? = null
    // Starts with all bits set. A set bit means the parameter at that position takes its default,
    // so clearing bit 1 records that ads was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws here instead of falling back to a default.
        0 -> totalAdCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("totalAdCount", "totalAdCount", reader)
        1 -> {
          bookmarks = listOfNetworkListingAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("bookmarks", "ads", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with only bit 1 cleared, so this holds exactly when ads was present.
    // bookmarks is then non-null, and the plain constructor avoids reflection.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkBookmarks(
        totalAdCount = totalAdCount ?: throw Util.missingProperty("totalAdCount", "totalAdCount",
            reader),
        bookmarks = bookmarks!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<NetworkBookmarks> = this.constructorRef ?:
          NetworkBookmarks::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // mask0 still has bit 1 set and bookmarks is null here, so the constructor substitutes
      // emptyList(). A missing totalAdCount throws in both branches.
      return localConstructor.newInstance(
      totalAdCount ?: throw Util.missingProperty("totalAdCount", "totalAdCount", reader),
      bookmarks,
      mask0,
      null
    )
    }
  }

  override fun toJson(writer: JsonWriter, value: NetworkBookmarks?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalAdCount")
    intAdapter.toJson(writer, value.totalAdCount)
    writer.name("ads")
    listOfNetworkListingAdapter.toJson(writer, value.bookmarks)
    writer.endObject()
  }
}
