/*
 * Pairs a filter name with a nullable JSON primitive, leaving the value's scalar type undecided.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class NetworkLastUsedFilter(
    val name: String,
    val value: JsonPrimitive?,
)
