/*
 * Serializable sponsor data: one non-null link shared by a list of image strings.
 */
package de.galtator.network.api.model.start

import kotlinx.serialization.Serializable

@Serializable
data class Sponsors(
    val link: String,
    val images: List<String>
)
