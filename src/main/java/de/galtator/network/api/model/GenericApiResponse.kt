/*
 * Mirrors DeleteListingResponse: a success flag plus nullable errors decoded by
 * ObjectOrEmptyListSerializer.
 */
package de.galtator.network.api.model

import de.galtator.network.api.ObjectOrEmptyListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GenericApiResponse(
    val success: Boolean,
    @Serializable(with = ObjectOrEmptyListSerializer::class)
    val errors: Map<String, List<String>>?,
)
