/*
 * Stores a document attached to a listing as an embedded Realm object. It copies the file name,
 * extension and URL unchanged in both directions.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingDocument
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * A document attached to a listing.
 */
open class RealmListingDocument() : EmbeddedRealmObject {
    var fileName: String = ""
    var extension: String = ""
    var url: String = ""

    constructor(document: DbListingDocument) : this() {
        fileName = document.fileName
        extension = document.extension
        url = document.url
    }

    fun toDbListingDocument(): DbListingDocument = DbListingDocument(fileName, extension, url)
}
