package de.galtator.network.api

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.mapSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Decodes a JSON object whose values are string arrays into a map of string lists.
 * A JSON array in place of the object decodes to an empty map.
 */
internal object ObjectOrEmptyListSerializer : KSerializer<Map<String, List<String>>> {
    /**
     * Describes only the object form. The array form accepted by deserialize is not reflected
     * here.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        mapSerialDescriptor<String, List<String>>()

    override fun serialize(encoder: Encoder, value: Map<String, List<String>>) {
        // Only deserialisation is supported; fail loudly instead of writing a partial representation.
        throw UnsupportedOperationException("ObjectOrEmptyListSerializer is only used for deserialization")
    }

    /**
     * For example, {"a":["x","y"]} gives {a=[x, y]}. Any array, even a non-empty one, gives an
     * empty map. Null or other primitives fail with IllegalStateException, and non-array values
     * inside the object fail in jsonArray.
     */
    override fun deserialize(decoder: Decoder): Map<String, List<String>> {
        // Reading the raw element needs a JsonDecoder, so other formats fail here.
        val json = decoder as? JsonDecoder
            ?: error("This serializer can only be used with JSON")
        return when (val element = json.decodeJsonElement()) {
            is JsonArray -> emptyMap()
            is JsonObject -> element.mapValues { (_, value) ->
                value.jsonArray.map { it.jsonPrimitive.content }
            }
            else -> error("Unexpected JSON token: $element")
        }
    }
}
