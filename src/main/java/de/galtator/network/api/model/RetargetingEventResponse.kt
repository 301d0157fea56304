/*
 * Decoded reply to a retargeting event, carrying a nullable consumer id and string-keyed lists of
 * error messages.
 */
package de.galtator.network.api.model

import de.galtator.network.api.ObjectOrEmptyListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RetargetingEventResponse(
    val consumerId: Long?,
    @Serializable(with = ObjectOrEmptyListSerializer::class)
    val errors: Map<String, List<String>>?,
)
