/*
 * Converts listing images between the Db and Room models; toDbListingImage drops id and listingId,
 * and the reverse always sets id to 0 and takes listingId from the caller.
 */
package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingImage

fun RoomListingImage.toDbListingImage(): DbListingImage {
    return DbListingImage(nds = this.nds, vga = this.vga, hdv = this.hdv)
}

fun DbListingImage.toRoomListingImage(listingId: Long): RoomListingImage {
    return RoomListingImage(
        id = 0,
        listingId = listingId,
        nds = this.nds,
        vga = this.vga,
        hdv = this.hdv
    )
}
