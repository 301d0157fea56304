/*
 * Serializes enums as their constant name string and decodes leniently, so a name matching no
 * constant yields a fixed fallback instead of an error. The companion helper builds one for a
 * reified enum type, taking the values array and serial name from the type itself.
 */
package de.galtator.common.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class EnumWithFallbackSerializer<T : Enum<T>>(
    private val values: Array<T>,
    private val fallback: T,
    serialName: String,
) : KSerializer<T> {
    /**
     * Declared as a primitive string kind, so formats write the enum as a plain string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = serialName,
        kind = PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(value.name)
    }

    /**
     * Matching is exact and case-sensitive: with ProductType, "DEALER" gives DEALER, but "dealer"
     * or "OTHER" gives UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): T = decoder.decodeString().let { value ->
        values.firstOrNull { it.name == value } ?: fallback
    }

    companion object {
        inline fun <reified T : Enum<T>> enumWithFallbackSerializer(fallback: T) =
            EnumWithFallbackSerializer(enumValues<T>(), fallback, T::class.simpleName!!)
    }
}
