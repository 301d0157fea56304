/*
 * Identifies one listing item by its numeric id.
 */
package de.galtator.app.api.model

data class ListingItemRequest(
    val id: Long
)
