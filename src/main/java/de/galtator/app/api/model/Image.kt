/*
 * Data holder for a single image given as a string.
 */
package de.galtator.app.api.model

data class Image(
    val image: String
)
