/*
 * Holds one image as a single string, with data-class equality and copy support.
 */
package de.galtator.app.mylistings.model

data class Image(
    val image: String
)
