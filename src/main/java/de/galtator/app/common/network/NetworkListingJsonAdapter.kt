/*
 * Converts listing JSON objects to NetworkListing and back. Each field's value is delegated to a
 * Moshi adapter that is obtained once, when the adapter is built. While decoding, keys are matched
 * in any order against a fixed name table, and the table index picks the local variable to fill. A
 * non-nullable field that holds JSON null throws. A bitmask records which keys with a constructor
 * default were seen. If all of them were seen, the primary constructor is called directly;
 * otherwise the Kotlin default-argument constructor is found by reflection, cached and given the
 * mask, so absent parameters take their defaults.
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
 * All delegate adapters are requested from moshi while this object is constructed, so a nested
 * type Moshi cannot adapt fails here rather than at the first decode.
 */
class NetworkListingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkListing>() {
    /**
     * The position of each name is the index selectName returns, and both the fromJson branches
     * and their mask bits depend on it; index 22, auctionInformation, fills auctionDetails.
     * Inserting or reordering a name shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "url", "inseratType", "referenceNumber", "machineType", "manufacturer", "model", "description",
        "fallbackDescription", "price", "yearOfManufacture", "typeOfOffer", "location", "condition",
        "images", "videos", "seller", "paused", "visible", "blocked", "lastUpdate", "viewCount",
        "auctionInformation", "properties")

    /**
     * Shared by id and lastUpdate; fromJson rejects a JSON null from it.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * One instance serves all twelve nullable string fields, decoding JSON null to null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableNetworkListingPriceAdapter: JsonAdapter<NetworkListingPrice?> =
            moshi.adapter(NetworkListingPrice::class.java, emptySet(), "price")

    /**
     * List adapters can return null for a JSON null, so fromJson turns that into an error for
     * images, videos and properties.
     */
    private val listOfNetworkListingImageAdapter: JsonAdapter<List<NetworkListingImage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,  NetworkListingImage::class.java), emptySet(),
                    "images")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "videos")

    private val nullableNetworkDealerAdapter: JsonAdapter<NetworkDealer?> =
            moshi.adapter(NetworkDealer::class.java, emptySet(), "seller")

    /**
     * Shared by the required flags paused, visible and blocked.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "paused")

    /**
     * javaObjectType requests the boxed Integer adapter, so viewCount can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "viewCount")

    private val nullableNetworkAuctionDetailsAdapter: JsonAdapter<NetworkAuctionDetails?> =
            moshi.adapter(NetworkAuctionDetails::class.java, emptySet(), "auctionDetails")

    private val listOfNetworkListingPropertyAdapter: JsonAdapter<List<NetworkListingProperty>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NetworkListingProperty::class.java),
                    emptySet(), "properties")

    @Volatile
    private var constructorRef: Constructor<NetworkListing>? = null

    override fun toString(): String {
        // The capacity of 36 equals the length of the appended text.
        return StringBuilder(36).append("GeneratedJsonAdapter(NetworkListing)").toString()
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): NetworkListing {
        // Starts with all 32 bits set. Bit n is cleared when option n is read and its parameter
        // has a default, so any bit still set later tells the default-argument constructor to use
        // that parameter's default. The bits for id, paused, visible, blocked and lastUpdate are
        // never cleared.
        var mask1 = -1

        // Each local stays null until its key appears; a repeated key overwrites the earlier
        // value.
        var id: Long? = null

        var url: String? = null

        var inseratType: String? = null

        var referenceNumber: String? = null

        var machineType: String? = null

        var manufacturer: String? = null

        var model: String? = null

        var description: String? = null

        var fallbackDescription: String? = null

        var price: NetworkListingPrice? = null

        var yearOfManufacture: String? = null

        var typeOfOffer: String? = null

        var location: String? = null

        var condition: String? = null

        var images: List<NetworkListingImage>? = null

        var videos: List<String>? = null

        var seller: NetworkDealer? = null

        var paused: Boolean? = null

        var visible: Boolean? = null

        var blocked: Boolean? = null

        var lastUpdate: Long? = null

        var viewCount: Int? = null

        var auctionDetails: NetworkAuctionDetails? = null

        var properties: List<NetworkListingProperty>? = null

        return  reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        id = longAdapter.fromJson(reader)
                        // id has no default, so only a JSON null is caught here; an absent id is
                        // reported after the loop by missingProperty.
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader)
                        }
                    }
                    1 -> {
                        url = nullableStringAdapter.fromJson(reader)
                        // (1 shl 1).inv() is all ones except bit 1, so the AND clears only that
                        // bit. A JSON null still clears it, so an explicit null replaces the
                        // parameter's default instead of falling back to it.
                        mask1 = mask1 and (1 shl 1).inv()
                    }
                    2 -> {
                        inseratType = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 2).inv()
                    }
                    3 -> {
                        referenceNumber = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 3).inv()
                    }
                    4->{
                        machineType = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 4).inv()
                    }
                    5->{
                        manufacturer = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 5).inv()
                    }
                    6->{
                        model = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 6).inv()
                    }
                    7->{
                        description = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 7).inv()
                    }
                    8->{
                        fallbackDescription = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 8).inv()
                    }
                    9->{
                        price = nullableNetworkListingPriceAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 9).inv()
                    }
                    10->{
                        yearOfManufacture = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 10).inv()
                    }
                    11->{
                        typeOfOffer = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 11).inv()
                    }
                    12->{
                        location = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 12).inv()
                    }
                    13->{
                        condition = nullableStringAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 13).inv()
                    }
                    14->{
                        images = listOfNetworkListingImageAdapter.fromJson(reader)
                        // The null check runs before the bit is cleared, so a cleared bit for
                        // images, videos or properties implies a non-null list.
                        if (images == null) {
                            throw Util.unexpectedNull("images", "images", reader)
                        }
                        mask1 = mask1 and (1 shl 14).inv()
                    }
                    15->{
                        videos = listOfStringAdapter.fromJson(reader)
                        if (videos == null) {
                            throw Util.unexpectedNull("videos", "videos", reader)
                        }
                        mask1 = mask1 and (1 shl 15).inv()
                    }
                    16->{
                        seller = nullableNetworkDealerAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 16).inv()
                    }
                    // The required flags leave the mask unchanged; their absence is caught only by
                    // missingProperty after the loop.
                    17->{
                        paused = booleanAdapter.fromJson(reader)
                        if (paused == null) {
                            throw Util.unexpectedNull("paused", "paused", reader)
                        }
                    }
                    18->{
                        visible = booleanAdapter.fromJson(reader)
                        if (visible == null) {
                            throw Util.unexpectedNull("visible", "visible", reader)
                        }
                    }
                    19->{
                        blocked = booleanAdapter.fromJson(reader)
                        if (blocked == null) {
                            throw Util.unexpectedNull("blocked", "blocked", reader)
                        }
                    }
                    20->{
                        lastUpdate = longAdapter.fromJson(reader)
                        if (lastUpdate == null) {
                            throw Util.unexpectedNull("lastUpdate", "lastUpdate", reader)
                        }
                    }
                    21->{
                        viewCount = nullableIntAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 21).inv()
                    }
                    22->{
                        // Bit 22 follows the option index, even though the wire key
                        // auctionInformation differs from the property name.
                        auctionDetails = nullableNetworkAuctionDetailsAdapter.fromJson(reader)
                        mask1 = mask1 and (1 shl 22).inv()
                    }
                    23->{
                        properties = listOfNetworkListingPropertyAdapter.fromJson(reader)
                        if (properties == null) {
                            throw Util.unexpectedNull("properties", "properties", reader)
                        }
                        mask1 = mask1 and (1 shl 23).inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                }
            }
            // Reached once hasNext reports no more names, so the reader is at the closing brace
            // that endObject consumes.
            endObject()

            // All optional properties were present, so the primary constructor can be used directly.
            if (mask1 == 0xFF1E0001.toInt()) {
                // 0xFF1E0001 has bit 0, bits 17 to 20 and bits 24 to 31 set, which are exactly the
                // bits never cleared. Equality therefore means options 1 to 16 and 21 to 23 all
                // appeared. The !! on the three lists cannot fail, because their branches threw on
                // null before clearing their bits.
                return@run NetworkListing(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    url = url,
                    inseratType = inseratType,
                    referenceNumber = referenceNumber,
                    machineType = machineType,
                    manufacturer = manufacturer,
                    model = model,
                    description = description,
                    fallbackDescription = fallbackDescription,
                    price = price,
                    yearOfManufacture = yearOfManufacture,
                    typeOfOffer = typeOfOffer,
                    location = location,
                    condition = condition,
                    images = images!!,
                    videos = videos!!,
                    seller = seller,
                    paused = paused ?: throw Util.missingProperty("paused", "paused", reader),
                    visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
                    blocked = blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
                    lastUpdate = lastUpdate ?: throw Util.missingProperty("lastUpdate", "lastUpdate", reader),
                    viewCount = viewCount,
                    auctionDetails = auctionDetails,
                    properties = properties!!
                )
            }

            // The parameter types must match the JVM signature of NetworkListing's
            // default-argument constructor, in order. Long::class.java and Boolean::class.java are
            // primitive long and boolean, and Int::class.javaObjectType is Integer; they are
            // followed by an int mask and the marker type. Adding, removing or retyping a
            // NetworkListing parameter requires updating this list and the arguments below.
            val localConstructorRef = constructorRef
                    ?: NetworkListing::class.java.getDeclaredConstructor(Long::class.java,String::class.java,String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java
            , NetworkListingPrice::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java,
                        NetworkDealer::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Long::class.java,
                        Int::class.javaObjectType, NetworkAuctionDetails::class.java, List::class.java, Int::class.javaPrimitiveType,Util.DEFAULT_CONSTRUCTOR_MARKER)

            // Two threads that race here may each perform the lookup and store a constructor for
            // the same signature; later calls reuse whichever was stored.
            this@NetworkListingJsonAdapter.constructorRef = localConstructorRef

            // For example, JSON holding only id, paused, visible, blocked and lastUpdate leaves
            // mask1 at -1, so every defaulted parameter receives its default. The trailing null
            // fills the marker slot. The required values are evaluated first and throw
            // missingProperty if absent, before the constructor runs.
            localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                url,
                inseratType,
                referenceNumber,
                machineType,
                manufacturer,
                model,
                description,
                fallbackDescription,
                price,
                yearOfManufacture,
                typeOfOffer,
                location,
                condition,
                images,
                videos,
                seller,
                paused ?: throw Util.missingProperty("paused", "paused", reader),
                visible ?: throw Util.missingProperty("visible", "visible", reader),
                blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
                lastUpdate ?: throw Util.missingProperty("lastUpdate", "lastUpdate", reader),
                viewCount,
                auctionDetails,
                properties,
                mask1,
                null
            )
        }
    }
    /**
     * Writes every property in option-table order under the same keys, with auctionDetails under
     * auctionInformation, so fromJson can read the output back.
     */
    override fun toJson(
            writer: JsonWriter,
            value_: NetworkListing?
    ) {
        // Wrapping this adapter with nullSafe() writes a JSON null instead of reaching this throw.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        // Null properties pass through the nullable adapters; whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("inseratType")
        nullableStringAdapter.toJson(writer, value_.inseratType)

        writer.name("referenceNumber")
        nullableStringAdapter.toJson(writer, value_.referenceNumber)

        writer.name("machineType")
        nullableStringAdapter.toJson(writer, value_.machineType)

        writer.name("manufacturer")
        nullableStringAdapter.toJson(writer, value_.manufacturer)

        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("fallbackDescription")
        nullableStringAdapter.toJson(writer, value_.fallbackDescription)

        writer.name("price")
        nullableNetworkListingPriceAdapter.toJson(writer, value_.price)

        writer.name("yearOfManufacture")
        nullableStringAdapter.toJson(writer, value_.yearOfManufacture)

        writer.name("typeOfOffer")
        nullableStringAdapter.toJson(writer, value_.typeOfOffer)

        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)

        writer.name("condition")
        nullableStringAdapter.toJson(writer, value_.condition)

        writer.name("images")
        listOfNetworkListingImageAdapter.toJson(writer, value_.images)

        writer.name("videos")
        listOfStringAdapter.toJson(writer, value_.videos)

        writer.name("seller")
        nullableNetworkDealerAdapter.toJson(writer, value_.seller)

        writer.name("paused")
        booleanAdapter.toJson(writer, value_.paused)

        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)

        writer.name("blocked")
        booleanAdapter.toJson(writer, value_.blocked)

        writer.name("lastUpdate")
        longAdapter.toJson(writer, value_.lastUpdate)

        writer.name("viewCount")
        nullableIntAdapter.toJson(writer, value_.viewCount)

        writer.name("auctionInformation")
        nullableNetworkAuctionDetailsAdapter.toJson(writer, value_.auctionDetails)

        writer.name("properties")
        listOfNetworkListingPropertyAdapter.toJson(writer, value_.properties)

        writer.endObject()
    }
}
