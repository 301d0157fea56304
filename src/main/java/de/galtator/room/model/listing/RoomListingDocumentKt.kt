/*
 * Converts listing documents between the Db model and the Room model; the Room form also carries
 * the owning listing's id.
 */
package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingDocument

fun RoomListingDocument.toDbListingDocument(): DbListingDocument {
    return DbListingDocument(
        fileName = this.fileName, extension = this.extension, url = this.url
    )
}

/**
 * The caller supplies listingId, and toDbListingDocument drops it again when converting back.
 */
fun DbListingDocument.toRoomListingDocument(listingId: Long): RoomListingDocument {
    return RoomListingDocument(
        listingId = listingId,
        fileName = this.fileName,
        extension = this.extension,
        url = this.url
    )
}
