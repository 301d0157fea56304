/*
 * Serializable category tree node whose children list, and its entries, may be null.
 */
package de.galtator.network.api.model

import kotlinx.serialization.Serializable

@Serializable
class NetworkCategory(
    val id: Long,
    val name: String,
    val listingCount: Int,
    val children: List<NetworkCategory?>?,
    val image: String? = null
)
