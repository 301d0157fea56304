/*
 * Serializable request body that carries only the numeric id of one listing item.
 */
package de.galtator.network.api.model

import kotlinx.serialization.Serializable

@Serializable
data class ListingItemRequest(
  val id: Long,
)
