/*
 * Groups three required, non-null strings that together describe one listing image.
 */
package de.galtator.api.model.listing

data class DbListingImage(
    val nds: String,
    val vga: String,
    val hdv: String,
)
