/*
 * Pairs an image's name with its data, both held as strings.
 */
package de.galtator.app.api.model

data class ImageObj(
    val name: String,
    val data: String,
)
