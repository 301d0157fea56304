/*
 * Mutable record of a listing file's name, extension and URL.
 */
package de.galtator.api.model.listing

data class DbListingDocument(
    var fileName: String,
    var extension: String,
    var url: String
)
