/*
 * Holds three strings, nds, vga and hdv, as one kotlinx-serializable image value.
 */
package de.galtator.network.api.model.listing

import kotlinx.serialization.Serializable

@Serializable
data class NetworkListingImage(
    var nds: String,
    var vga: String,
    var hdv: String
)
