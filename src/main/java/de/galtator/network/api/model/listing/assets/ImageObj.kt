/*
 * Serializable image holding a name and its data as a string.
 */
package de.galtator.network.api.model.listing.assets

import kotlinx.serialization.Serializable

@Serializable
data class ImageObj (
    val name: String,
    val data: String,
)
