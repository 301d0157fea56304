/*
 * Serializable listing document holding a file name, extension and URL, none of them nullable.
 */
package de.galtator.network.api.model.listing

import kotlinx.serialization.Serializable

@Serializable
data class NetworkListingDocument(
    val fileName: String,
    val extension: String,
    val url: String
)
