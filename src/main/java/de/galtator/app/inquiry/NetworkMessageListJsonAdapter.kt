/*
 * Converts a JSON page of messages to and from NetworkMessageList with Moshi. fromJson reads keys
 * in any order into nullable locals, rejects explicit nulls and missing required keys, and uses a
 * bit mask to record whether messages was present. When messages was read it calls the primary
 * constructor; otherwise it calls the Kotlin defaults constructor by reflection, cached in
 * constructorRef. toJson writes all seven keys in a fixed order.
 */
package de.galtator.app.inquiry

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NetworkMessageListJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkMessageList>() {
    /**
     * A name's position in this list is the value selectName returns, so the when branches in
     * fromJson depend on this order; JSON names differ from property names, e.g. pageNumber for
     * page and verified for isVerified.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageNumber",
        "totalPageNumber", "messageCount", "totalMessageCount", "verified", "messages",
        "hasContactsAccess")
    /**
     * Shared by all four Int fields, just as the Boolean adapter below is shared by both flags.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isVerified")
    private val listOfNetworkMessageAdapter: JsonAdapter<List<NetworkMessage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NetworkMessage::class.java),
            emptySet(), "messages")

    /**
     * Set the first time fromJson runs without messages and reused afterwards; Volatile makes the
     * cached value visible across threads, and a race only costs a second lookup of the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkMessageList>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetworkMessageList)"

    override fun fromJson(reader: JsonReader): NetworkMessageList {
        reader.beginObject()
        var page: Int? = null
        var totalPages: Int? = null
        var messageCount: Int? = null
        var totalMessageCount: Int? = null
        var isVerified: Boolean? = null
        var messages: List<NetworkMessage>? = null
        var hasContactsAccess: Boolean? = null
        // Every bit starts set. Bit 5 (0x20) stands for messages, the sixth constructor parameter,
        // and is cleared once messages is read; a bit left set asks the defaults constructor to
        // use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key present with a JSON null fails here with unexpectedNull, while a missing
                // key fails later with missingProperty.
                0 -> page = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("page", "pageNumber", reader)
                1 -> totalPages = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("totalPages", "totalPageNumber", reader)
                2 -> messageCount = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("messageCount", "messageCount", reader)
                3 -> {
                    totalMessageCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalMessageCount", "totalMessageCount",
                                reader)
                }
                4 -> isVerified = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isVerified", "verified", reader)
                5 -> {
                    messages = listOfNetworkMessageAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("messages", "messages", reader)
                    // Marks messages as supplied: -1 (0xffffffff) becomes 0xffffffdf.
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> hasContactsAccess = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("hasContactsAccess", "hasContactsAccess", reader)
            }
        }
        reader.endObject()
        // The defaulted parameter was supplied, so the primary constructor can be used
        if (mask0 == 0xffffffdf.toInt()) {

            // Reached only when messages was read and is non-null, so the cast holds; the other
            // fields still throw missingProperty when absent.
            return NetworkMessageList(
                page = page ?: throw Util.missingProperty("page", "pageNumber", reader),
                totalPages = totalPages ?: throw Util.missingProperty("totalPages",
                        "totalPageNumber", reader),
                messageCount = messageCount ?: throw Util.missingProperty("messageCount",
                        "messageCount", reader),
                totalMessageCount = totalMessageCount ?:
                        throw Util.missingProperty("totalMessageCount", "totalMessageCount", reader),
                isVerified = isVerified ?: throw Util.missingProperty("isVerified", "verified",
                    reader),
                messages = messages as List<NetworkMessage>,
                hasContactsAccess = hasContactsAccess ?:
                        throw Util.missingProperty("hasContactsAccess", "hasContactsAccess", reader)
            )
        }
        // Here messages was absent and mask0 is still -1, so the constructor substitutes the
        // default for messages even though null is passed as the list.
        val localConstructor = constructorRef
        return if (localConstructor == null) {
            // Signature of the Kotlin synthetic defaults constructor: the seven property types,
            // then an Int bit mask and the marker parameter.
            val newConstructor = NetworkMessageList::class.java.getDeclaredConstructor(
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                java.lang.Boolean.TYPE,
                List::class.java,
                java.lang.Boolean.TYPE,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Argument order must match the signature above; the final null fills the marker slot.
            newConstructor.newInstance(
                page ?: throw Util.missingProperty("page", "pageNumber", reader),
                totalPages ?: throw Util.missingProperty("totalPages", "totalPageNumber", reader),
                messageCount ?: throw Util.missingProperty("messageCount", "messageCount", reader),
                totalMessageCount ?:
                        throw Util.missingProperty("totalMessageCount", "totalMessageCount", reader),
                isVerified ?: throw Util.missingProperty("isVerified", "verified", reader),
                messages,
                hasContactsAccess ?:
                        throw Util.missingProperty("hasContactsAccess", "hasContactsAccess", reader),
                mask0,
                null
            )
        } else {
            localConstructor.newInstance(
                page ?: throw Util.missingProperty("page", "pageNumber", reader),
                totalPages ?: throw Util.missingProperty("totalPages", "totalPageNumber", reader),
                messageCount ?: throw Util.missingProperty("messageCount", "messageCount", reader),
                totalMessageCount ?:
                        throw Util.missingProperty("totalMessageCount", "totalMessageCount", reader),
                isVerified ?: throw Util.missingProperty("isVerified", "verified", reader),
                messages,
                hasContactsAccess ?:
                        throw Util.missingProperty("hasContactsAccess", "hasContactsAccess", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkMessageList?) {
        if (value_ == null) {
            // This adapter is non-null, so a null list has to go through nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including messages, even though reading accepts it as missing.
        writer.name("pageNumber")
        intAdapter.toJson(writer, value_.page)
        writer.name("totalPageNumber")
        intAdapter.toJson(writer, value_.totalPages)
        writer.name("messageCount")
        intAdapter.toJson(writer, value_.messageCount)
        writer.name("totalMessageCount")
        intAdapter.toJson(writer, value_.totalMessageCount)
        writer.name("verified")
        booleanAdapter.toJson(writer, value_.isVerified)
        writer.name("messages")
        listOfNetworkMessageAdapter.toJson(writer, value_.messages)
        writer.name("hasContactsAccess")
        booleanAdapter.toJson(writer, value_.hasContactsAccess)
        writer.endObject()
    }
}
