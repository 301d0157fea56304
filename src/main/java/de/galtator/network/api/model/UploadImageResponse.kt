/*
 * Decoded image-upload result carrying a success flag, an image string and URLs.
 */
package de.galtator.network.api.model

import kotlinx.serialization.Serializable

@Serializable
class UploadImageResponse(
    val success: Boolean,
    val image: String,
    val url: String,
    val relativeUrl: String,
)
