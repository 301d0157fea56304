/*
 * Kotlinx-serializable response carrying a success flag, a nullable hash and name, and nullable
 * errors that map each key to a list of messages.
 */
package de.galtator.network.api.model.searchagent

import de.galtator.network.api.ObjectOrEmptyListSerializer
import kotlinx.serialization.Serializable

@Serializable
class SearchAgentActivationResponse(
	val success: Boolean,
	val hash: String?,
	val name: String?,
	@Serializable(with = ObjectOrEmptyListSerializer::class)
	val errors: Map<String, List<String>>?,
)
