/*
 * Holds a serializable API result: a success flag and nullable errors mapping each key to its
 * messages.
 */
package de.galtator.network.api.model

import de.galtator.network.api.ObjectOrEmptyListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeleteListingResponse(
    val success: Boolean,
    @Serializable(with = ObjectOrEmptyListSerializer::class)
    val errors: Map<String, List<String>>?,
)
