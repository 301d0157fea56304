/*
 * Serializable name and value pair; neither field has a default, so decoding needs both keys.
 */
package de.galtator.network.api.model.listing

import kotlinx.serialization.Serializable

@Serializable
data class NetworkListingProperty(
    var name: String,
    var value: String
)
