/*
 * Converts NetworkSearch to and from a JSON object whose hyphenated keys map onto its properties.
 * fromJson reads keys in any order into nullable locals and records in mask0 which defaultable
 * properties were present. If all of them were present, it calls the constructor directly.
 * Otherwise it calls the defaults-taking constructor, found by reflection and cached in
 * constructorRef, so that absent keys get the class's own default values. The filter and sorting
 * parameters are never read or written and always take their defaults.
 */
package de.galtator.app.search.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.galtator.app.search.filter.model.SearchFilter
import de.galtator.app.search.model.SearchSorting
import java.lang.reflect.Constructor

internal class NetworkSearchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkSearch>() {
  /**
   * selectName returns the position in this list, from 0 for page to 25 for max-items-per-page.
   * This order differs from the constructor's parameter order, and the mask bits follow the
   * constructor's order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "search-word",
      "category-ids", "countries", "regions", "conditions", "is-standard", "is-buy-now",
      "is-auction", "with-images", "with-video", "has-trustseal", "price-from", "price-to",
      "has-price", "manufactured-from", "manufactured-to", "radius", "longitude", "latitude",
      "models", "manufacturers", "properties", "sort-field", "sort-direction",
      "max-items-per-page")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchWord")

  private val setOfLongAdapter: JsonAdapter<Set<Long>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, Long::class.javaObjectType),
      emptySet(), "categoryIds")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "countries")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isStandard")

  /**
   * The nullable adapters pass a JSON null through as a Kotlin null, whereas callers of the
   * non-null adapters above turn a null result into unexpectedNull.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priceFrom")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "manufacturedFrom")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "longitude")

  private val setOfNetworkSearchFilterPropertyAdapter: JsonAdapter<Set<NetworkSearchFilterProperty>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java,
      NetworkSearchFilterProperty::class.java), emptySet(), "properties")

  @Volatile
  private var constructorRef: Constructor<NetworkSearch>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NetworkSearch").append(')') }

  public override fun fromJson(reader: JsonReader): NetworkSearch {
    var page: Int? = null
    // The flags start as false rather than null, so the !! in the direct constructor call cannot
    // fail. When a flag's key is absent, its mask bit stays set and the constructor's own default
    // replaces this false.
    var isStandard: Boolean? = false
    var isBuyNow: Boolean? = false
    var isAuction: Boolean? = false
    var withImages: Boolean? = false
    var withVideo: Boolean? = false
    var hasTrustSeal: Boolean? = false
    var withPrice: Boolean? = false
    var searchWord: String? = null
    var categoryIds: Set<Long>? = null
    var countries: Set<String>? = null
    var regions: Set<String>? = null
    var conditions: Set<String>? = null
    var priceFrom: Int? = null
    var priceTo: Int? = null
    var manufacturedFrom: Long? = null
    var manufacturedTo: Long? = null
    var radius: Int? = null
    var longitude: Double? = null
    var latitude: Double? = null
    var models: Set<String>? = null
    var manufacturers: Set<String>? = null
    var properties: Set<NetworkSearchFilterProperty>? = null
    var sortField: String? = null
    var sortDirection: String? = null
    var maxItemsPerPage: Int? = null
    // Each bit of mask0 stands for one constructor parameter by position, and a set bit means "use
    // the default". Reading a key clears its bit, and starting at -1 sets all 32 bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // page clears no bit because it has no default here, so a missing page throws
        // missingProperty on both construction paths.
        0 -> page = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("page", "page", reader)

        1 -> {
          searchWord = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("searchWord", "search-word", reader)
          // 0xfffffff7 clears bit 3, and searchWord is constructor parameter 3, after page, filter
          // and sorting.
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        2 -> {
          categoryIds = setOfLongAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("categoryIds", "category-ids", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        3 -> {
          countries = setOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("countries", "countries", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        4 -> {
          regions = setOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("regions", "regions", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        5 -> {
          conditions = setOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("conditions", "conditions", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        6 -> {
          isStandard = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isStandard", "is-standard", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }

        7 -> {
          isBuyNow = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isBuyNow", "is-buy-now", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }

        8 -> {
          isAuction = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isAuction", "is-auction", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }

        9 -> {
          withImages = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("withImages", "with-images", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }

        10 -> {
          withVideo = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("withVideo", "with-video", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }

        11 -> {
          hasTrustSeal = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasTrustSeal", "has-trustseal", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }

        12 -> {
          // An explicit null still clears the bit, so the constructor receives null instead of its
          // default for priceFrom. Only an absent key falls back to the default, and the same
          // holds for the other nullable fields below.
          priceFrom = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }

        13 -> {
          priceTo = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }

        14 -> {
          // Key index 14 clears bit 16 because, in the constructor, withPrice comes after
          // priceFrom (bit 14) and priceTo (bit 15), even though has-price comes after them in the
          // options list.
          withPrice = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("withPrice", "has-price", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }

        15 -> {
          manufacturedFrom = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }

        16 -> {
          manufacturedTo = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }

        17 -> {
          radius = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }

        18 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }

        19 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }

        20 -> {
          models = setOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("models", "models", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }

        21 -> {
          manufacturers = setOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("manufacturers", "manufacturers", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }

        22 -> {
          properties = setOfNetworkSearchFilterPropertyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("properties", "properties", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }

        23 -> {
          sortField = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sortField", "sort-field", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }

        24 -> {
          sortDirection = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sortDirection", "sort-direction", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }

        25 -> {
          // Bit 27 is the last parameter bit; bits 28 to 31 match no parameter and stay set.
          maxItemsPerPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xf0000007 is the value left once bits 3 to 27 have all been cleared, with bits 0 to 2
    // (page, filter, sorting) and 28 to 31 never touched. Any absent defaultable key leaves an
    // extra bit set and sends the call down the reflective path. Duplicate keys clear the same bit
    // again, which changes nothing.
    if (mask0 == 0xf0000007.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkSearch(
          page = page ?: throw Util.missingProperty("page", "page", reader),
          isStandard = isStandard!!,
          isBuyNow = isBuyNow!!,
          isAuction = isAuction!!,
          withImages = withImages!!,
          withVideo = withVideo!!,
          hasTrustSeal = hasTrustSeal!!,
          priceFrom = priceFrom,
          priceTo = priceTo,
          manufacturedFrom = manufacturedFrom,
          manufacturedTo = manufacturedTo,
          radius = radius,
          longitude = longitude,
          latitude = latitude,
          searchWord = searchWord as String,
          withPrice = withPrice!!,
          categoryIds = categoryIds as Set<Long>,
          countries = countries as Set<String>,
          regions = regions as Set<String>,
          conditions = conditions as Set<String>,
          models = models as Set<String>,
          manufacturers = manufacturers as Set<String>,
          properties = properties as Set<NetworkSearchFilterProperty>,
          sortField = sortField as String,
          sortDirection = sortDirection as String,
          maxItemsPerPage = maxItemsPerPage
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lookup cached)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetworkSearch> = this.constructorRef ?:
          NetworkSearch::class.java.getDeclaredConstructor(Int::class.java, SearchFilter::class.java,
          SearchSorting::class.java, String::class.java, Set::class.java, Set::class.java,
          Set::class.java, Set::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Integer::class.java,
          Integer::class.java, Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
          Long::class.javaObjectType, Integer::class.java, java.lang.Double::class.java,
          java.lang.Double::class.java, Set::class.java,
          Set::class.java, Set::class.java, String::class.java, String::class.java, Integer::class.java,
          Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the parameter list of the constructor looked up above and end with mask0
      // and the marker. For every set bit, the passed value is ignored in favour of the default,
      // so the null and false placeholders never reach the object. An exception thrown inside the
      // constructor arrives wrapped in an InvocationTargetException.
      return localConstructor.newInstance(
          page ?: throw Util.missingProperty("page", "page", reader),
          null, // filter
          null, // sorting
          searchWord,
          categoryIds,
          countries,
          regions,
          conditions,
          isStandard,
          isBuyNow,
          isAuction,
          withImages,
          withVideo,
          hasTrustSeal,
          priceFrom,
          priceTo,
          withPrice,
          manufacturedFrom,
          manufacturedTo,
          radius,
          longitude,
          latitude,
          models,
          manufacturers,
          properties,
          sortField,
          sortDirection,
          maxItemsPerPage,
          mask0,
          null // DefaultConstructorMarker
      )
    }
  }

  /**
   * Writes all 26 keys in the same order as the options list. filter and sorting have no key and
   * are left out.
   */
  public override fun toJson(writer: JsonWriter, value_: NetworkSearch?) {
    // Only a null top-level value is rejected here; null nested fields go through the nullable
    // adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("search-word")
    stringAdapter.toJson(writer, value_.searchWord)
    writer.name("category-ids")
    setOfLongAdapter.toJson(writer, value_.categoryIds)
    writer.name("countries")
    setOfStringAdapter.toJson(writer, value_.countries)
    writer.name("regions")
    setOfStringAdapter.toJson(writer, value_.regions)
    writer.name("conditions")
    setOfStringAdapter.toJson(writer, value_.conditions)
    writer.name("is-standard")
    booleanAdapter.toJson(writer, value_.isStandard)
    writer.name("is-buy-now")
    booleanAdapter.toJson(writer, value_.isBuyNow)
    writer.name("is-auction")
    booleanAdapter.toJson(writer, value_.isAuction)
    writer.name("with-images")
    booleanAdapter.toJson(writer, value_.withImages)
    writer.name("with-video")
    booleanAdapter.toJson(writer, value_.withVideo)
    writer.name("has-trustseal")
    booleanAdapter.toJson(writer, value_.hasTrustSeal)
    writer.name("price-from")
    // For a null priceFrom the adapter writes a JSON null, and Moshi's JsonWriter drops the name
    // with it unless serializeNulls is on. A later fromJson then sees the key as absent and uses
    // the constructor default rather than null; the same applies to the other nullable fields.
    nullableIntAdapter.toJson(writer, value_.priceFrom)
    writer.name("price-to")
    nullableIntAdapter.toJson(writer, value_.priceTo)
    writer.name("has-price")
    booleanAdapter.toJson(writer, value_.withPrice)
    writer.name("manufactured-from")
    nullableLongAdapter.toJson(writer, value_.manufacturedFrom)
    writer.name("manufactured-to")
    nullableLongAdapter.toJson(writer, value_.manufacturedTo)
    writer.name("radius")
    nullableIntAdapter.toJson(writer, value_.radius)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("models")
    setOfStringAdapter.toJson(writer, value_.models)
    writer.name("manufacturers")
    setOfStringAdapter.toJson(writer, value_.manufacturers)
    writer.name("properties")
    setOfNetworkSearchFilterPropertyAdapter.toJson(writer, value_.properties)
    writer.name("sort-field")
    stringAdapter.toJson(writer, value_.sortField)
    writer.name("sort-direction")
    stringAdapter.toJson(writer, value_.sortDirection)
    writer.name("max-items-per-page")
    nullableIntAdapter.toJson(writer, value_.maxItemsPerPage)
    writer.endObject()
  }
}
