/*
 * Parses and writes NetworkAuctionDetails JSON with Moshi's streaming API. fromJson records in a
 * bitmask which of the four keys appeared. If all four appeared it calls the normal constructor;
 * otherwise it calls the Kotlin defaults constructor, looked up by reflection once and cached, so
 * absent keys get the class's null defaults. The keys in the options table, the when branch
 * indices and the mask bits must stay in the same order.
 */
package de.galtator.app.common.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NetworkAuctionDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkAuctionDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate", "amount", "state")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "startDate")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "state")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkAuctionDetails>? = null

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(").append("NetworkAuctionDetails").append(')').toString()

    override fun fromJson(reader: JsonReader): NetworkAuctionDetails {
        var startDate: Long? = null
        var endDate: Long? = null
        var amount: Int? = null
        var state: String? = null
        // Starts with every bit set, and reading the key at index i clears bit i; for example,
        // reading only amount leaves mask = 0xfffffffb.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as present and clears the bit, so null is
                    // stored directly.
                    startDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    endDate = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    amount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means the low four bits are all cleared, so each of the four keys was seen at
        // least once; a repeated key just overwrites the earlier value.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters present, we can call the constructor directly.
            return NetworkAuctionDetails(startDate, endDate, amount, state)
        }

        // Some parameters were absent, so the defaults constructor fills them in
        var localConstructorRef = this.constructorRef
        if (localConstructorRef == null) {
            // Kotlin's defaults constructor takes the four properties, then an int mask whose set
            // bits select default values, then a marker parameter.
            localConstructorRef = NetworkAuctionDetails::class.java.getDeclaredConstructor(Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructorRef
        }
        return localConstructorRef.newInstance(startDate, endDate, amount, state, mask, null)
    }

    /**
     * Writes all four key names, passing null values to the nullable adapters rather than skipping
     * the key.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkAuctionDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        nullableLongAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        nullableLongAdapter.toJson(writer, value_.endDate)
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value_.amount)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.endObject()
    }
}
