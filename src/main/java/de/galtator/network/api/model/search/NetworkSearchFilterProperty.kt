/*
 * Serializable model of one named search filter property.
 */
package de.galtator.network.api.model.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * The JSON key "type" is read into valueKey, and value can hold any JSON primitive.
 */
@Serializable
data class NetworkSearchFilterProperty(
    val name: String,
    @SerialName("type")
    val valueKey: String,
    val value: JsonPrimitive
)
