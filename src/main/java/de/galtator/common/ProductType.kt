/*
 * Product type enum serialized by constant name, where any unrecognized name decodes to UNKNOWN
 * instead of throwing.
 */
package de.galtator.common

import de.galtator.common.utils.EnumWithFallbackSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ProductType.Serializer::class)
enum class ProductType {
    UNKNOWN,
    DEALER,
    SINGLE,
    PROSPECT;

    /**
     * Delegates to the generic fallback serializer; the serial name is the enum's simple name,
     * ProductType.
     */
    object Serializer : KSerializer<ProductType> by EnumWithFallbackSerializer(
        values = values(),
        fallback = UNKNOWN,
        serialName = ProductType::class.simpleName!!,
    )
}
