/*
 * Converts a search-filter request between its JSON object form and SearchFilterRequest, with
 * fromJson for reading and toJson for writing, each walking the same 25 properties. fromJson fills
 * one nullable local per property in whatever order the keys arrive, then builds the object in one
 * of two ways. If "previous-search-filters" was present, it calls the primary constructor. If it
 * was absent, it calls a reflective constructor that takes a bit mask, so that parameter gets its
 * default. The JSON names are kebab-case and do not always match the property names: "has-price"
 * maps to withPrice and "radius" maps to distance.
 */
package de.galtator.app.search.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SearchFilterRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchFilterRequest>() {
  /**
   * The capacity of 41 equals the built text's length: 21 characters for the prefix and its
   * parenthesis, 19 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SearchFilterRequest").append(')')
  }

  /**
   * selectName returns a key's position in this list, and fromJson's when branches use those
   * positions. Reordering or inserting a name shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("search-word",
      "category-ids", "price-from", "price-to", "has-price", "manufactured-from",
      "manufactured-to", "latitude", "longitude", "radius", "countries", "regions",
      "manufacturers", "manufacturer-filter", "models", "model-filter", "conditions",
      "is-standard", "is-buy-now", "is-auction", "with-images", "has-trustseal",
      "with-video", "properties", "previous-search-filters")

  /**
   * The type is non-null String, but fromJson still treats a null result from this adapter as an
   * error, because JSON null is rejected for search-word.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchWord")

  /**
   * The element type is the boxed Long class (javaObjectType), because generic collection elements
   * cannot be primitive. The same holds for the Int, Boolean, Long and Double adapters below.
   */
  private val nullableSetOfLongAdapter: JsonAdapter<Set<Long>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, Long::class.javaObjectType),
      emptySet(), "categoryIds")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priceFrom")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "withPrice")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "manufacturedFrom")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "countries")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "manufacturerFilter")

  private val nullableListOfNetworkSearchFilterPropertyAdapter:
      JsonAdapter<List<NetworkSearchFilterProperty>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkSearchFilterProperty::class.java),
      emptySet(), "properties")

  private val nullableListOfNetworkLastUsedFilterAdapter:
      JsonAdapter<List<NetworkLastUsedFilter>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkLastUsedFilter::class.java),
      emptySet(), "previousSearchFilters")

  /**
   * Caches the reflective default-arguments constructor after its first lookup, so later reads
   * that lack "previous-search-filters" skip getDeclaredConstructor. The field is volatile, so a
   * stored value is seen by other threads. Two threads calling at the same time may each look it
   * up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<SearchFilterRequest>? = null

  /**
   * Each property starts as null. If a key appears more than once, the later value overwrites the
   * earlier one. A non-null value is required only for searchWord.
   */
  override fun fromJson(reader: JsonReader): SearchFilterRequest {
    var searchWord: String? = null
    var categoryIds: Set<Long>? = null
    var priceFrom: Int? = null
    var priceTo: Int? = null
    var withPrice: Boolean? = null
    var manufacturedFrom: Long? = null
    var manufacturedTo: Long? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var distance: Int? = null
    var countries: Set<String>? = null
    var regions: Set<String>? = null
    var manufacturers: Set<String>? = null
    var manufacturerFilter: String? = null
    var models: Set<String>? = null
    var modelFilter: String? = null
    var conditions: Set<String>? = null
    var isStandard: Boolean? = null
    var isBuyNow: Boolean? = null
    var isAuction: Boolean? = null
    var withImages: Boolean? = null
    var hasTrustseal: Boolean? = null
    var withVideo: Boolean? = null
    var properties: List<NetworkSearchFilterProperty>? = null
    var previousSearchFilters: List<NetworkLastUsedFilter>? = null
    // All 32 bits start set. Only bit 24, the position of previousSearchFilters among the
    // constructor's parameters, is ever cleared, and that happens when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both cases throw, but they throw different errors: an explicit JSON null for search-word
        // throws here, while a missing key throws missingProperty only after the whole object has
        // been read.
        0 -> searchWord = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchWord",
            "search-word", reader)

        1 -> categoryIds = nullableSetOfLongAdapter.fromJson(reader)

        2 -> priceFrom = nullableIntAdapter.fromJson(reader)

        3 -> priceTo = nullableIntAdapter.fromJson(reader)

        4 -> withPrice = nullableBooleanAdapter.fromJson(reader)

        5 -> manufacturedFrom = nullableLongAdapter.fromJson(reader)

        6 -> manufacturedTo = nullableLongAdapter.fromJson(reader)

        7 -> latitude = nullableDoubleAdapter.fromJson(reader)

        8 -> longitude = nullableDoubleAdapter.fromJson(reader)

        9 -> distance = nullableIntAdapter.fromJson(reader)

        10 -> countries = nullableSetOfStringAdapter.fromJson(reader)

        11 -> regions = nullableSetOfStringAdapter.fromJson(reader)

        12 -> manufacturers = nullableSetOfStringAdapter.fromJson(reader)

        13 -> manufacturerFilter = nullableStringAdapter.fromJson(reader)

        14 -> models = nullableSetOfStringAdapter.fromJson(reader)

        15 -> modelFilter = nullableStringAdapter.fromJson(reader)

        16 -> conditions = nullableSetOfStringAdapter.fromJson(reader)

        17 -> isStandard = nullableBooleanAdapter.fromJson(reader)

        18 -> isBuyNow = nullableBooleanAdapter.fromJson(reader)

        19 -> isAuction = nullableBooleanAdapter.fromJson(reader)

        20 -> withImages = nullableBooleanAdapter.fromJson(reader)

        21 -> hasTrustseal = nullableBooleanAdapter.fromJson(reader)

        22 -> withVideo = nullableBooleanAdapter.fromJson(reader)

        23 -> properties = nullableListOfNetworkSearchFilterPropertyAdapter.fromJson(reader)

        24 -> {
          previousSearchFilters = nullableListOfNetworkLastUsedFilterAdapter.fromJson(reader)
          // -16_777_217 is the bitwise inverse of 2^24 (16_777_216), so the and clears only bit
          // 24. For example, -1 becomes -16_777_217. The bit is cleared even when the value read
          // is JSON null, so a null there is passed on as null rather than replaced by the
          // default.
          mask0 = mask0 and -16_777_217
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equality holds exactly when the previous-search-filters key was read. In that case
    // every argument is known and the primary constructor is called directly.
    if (mask0 == -16_777_217) {
      return SearchFilterRequest(
          searchWord = searchWord ?: throw Util.missingProperty("searchWord", "search-word", reader),
          categoryIds = categoryIds,
          priceFrom = priceFrom,
          priceTo = priceTo,
          withPrice = withPrice,
          manufacturedFrom = manufacturedFrom,
          manufacturedTo = manufacturedTo,
          latitude = latitude,
          longitude = longitude,
          distance = distance,
          countries = countries,
          regions = regions,
          manufacturers = manufacturers,
          manufacturerFilter = manufacturerFilter,
          models = models,
          modelFilter = modelFilter,
          conditions = conditions,
          isStandard = isStandard,
          isBuyNow = isBuyNow,
          isAuction = isAuction,
          withImages = withImages,
          hasTrustseal = hasTrustseal,
          withVideo = withVideo,
          properties = properties,
          previousSearchFilters = previousSearchFilters,
      )
    } else {
      // This branch is reached when previous-search-filters was absent. The lookup matches
      // Kotlin's default-arguments constructor: the 25 property types, then an int mask, then the
      // marker type. A bit set in the mask makes a parameter that has a default take its default
      // instead of the passed value.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchFilterRequest> = this.constructorRef ?:
          SearchFilterRequest::class.java.getDeclaredConstructor(String::class.java,
          Set::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Boolean::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType,
          Set::class.java, Set::class.java, Set::class.java, String::class.java, Set::class.java,
          String::class.java, Set::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The arguments must match the looked-up parameter types in order. mask0 comes after the 25
      // values and is followed by null for the marker parameter. The searchWord check here runs
      // only after the constructor has been resolved.
      return localConstructor.newInstance(
          searchWord ?: throw Util.missingProperty("searchWord", "search-word", reader),
          categoryIds,
          priceFrom,
          priceTo,
          withPrice,
          manufacturedFrom,
          manufacturedTo,
          latitude,
          longitude,
          distance,
          countries,
          regions,
          manufacturers,
          manufacturerFilter,
          models,
          modelFilter,
          conditions,
          isStandard,
          isBuyNow,
          isAuction,
          withImages,
          hasTrustseal,
          withVideo,
          properties,
          previousSearchFilters,
          mask0,
          null,
      )
    }
  }

  /**
   * Every one of the 25 names is written in a fixed order, whatever the key order of any JSON that
   * was read. Null properties are handed to their nullable adapters as JSON null, and whether the
   * name survives then depends on the writer's null-serialisation setting.
   */
  override fun toJson(writer: JsonWriter, value_: SearchFilterRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("search-word")
    // searchWord always goes through the non-null adapter, matching the read side, where it can
    // never end up null.
    stringAdapter.toJson(writer, value_.searchWord)
    writer.name("category-ids")
    nullableSetOfLongAdapter.toJson(writer, value_.categoryIds)
    writer.name("price-from")
    nullableIntAdapter.toJson(writer, value_.priceFrom)
    writer.name("price-to")
    nullableIntAdapter.toJson(writer, value_.priceTo)
    writer.name("has-price")
    nullableBooleanAdapter.toJson(writer, value_.withPrice)
    writer.name("manufactured-from")
    nullableLongAdapter.toJson(writer, value_.manufacturedFrom)
    writer.name("manufactured-to")
    nullableLongAdapter.toJson(writer, value_.manufacturedTo)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("radius")
    nullableIntAdapter.toJson(writer, value_.distance)
    writer.name("countries")
    nullableSetOfStringAdapter.toJson(writer, value_.countries)
    writer.name("regions")
    nullableSetOfStringAdapter.toJson(writer, value_.regions)
    writer.name("manufacturers")
    nullableSetOfStringAdapter.toJson(writer, value_.manufacturers)
    writer.name("manufacturer-filter")
    nullableStringAdapter.toJson(writer, value_.manufacturerFilter)
    writer.name("models")
    nullableSetOfStringAdapter.toJson(writer, value_.models)
    writer.name("model-filter")
    nullableStringAdapter.toJson(writer, value_.modelFilter)
    writer.name("conditions")
    nullableSetOfStringAdapter.toJson(writer, value_.conditions)
    writer.name("is-standard")
    nullableBooleanAdapter.toJson(writer, value_.isStandard)
    writer.name("is-buy-now")
    nullableBooleanAdapter.toJson(writer, value_.isBuyNow)
    writer.name("is-auction")
    nullableBooleanAdapter.toJson(writer, value_.isAuction)
    writer.name("with-images")
    nullableBooleanAdapter.toJson(writer, value_.withImages)
    writer.name("has-trustseal")
    nullableBooleanAdapter.toJson(writer, value_.hasTrustseal)
    writer.name("with-video")
    nullableBooleanAdapter.toJson(writer, value_.withVideo)
    writer.name("properties")
    nullableListOfNetworkSearchFilterPropertyAdapter.toJson(writer, value_.properties)
    writer.name("previous-search-filters")
    nullableListOfNetworkLastUsedFilterAdapter.toJson(writer, value_.previousSearchFilters)
    writer.endObject()
  }
}
