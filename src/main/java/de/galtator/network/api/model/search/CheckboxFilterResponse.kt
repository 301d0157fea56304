/*
 * Models a serializable checkbox filter whose value defaults to JSON true when omitted.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class CheckboxFilterResponse(
    val key: String,
    val title: String,
    val results: Int,
    val value: JsonPrimitive = JsonPrimitive(true)
)
