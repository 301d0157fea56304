/*
 * Converts properties between the Db and Room models; going to Db drops id and listingId, and
 * going to Room leaves id at 0.
 */
package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingProperty

fun RoomListingProperty.toDbListingProperty(): DbListingProperty {
    return DbListingProperty(name = this.name, value = this.value)
}

fun DbListingProperty.toRoomListingProperty(listingId: Long): RoomListingProperty {
    return RoomListingProperty(
        listingId = listingId,
        name = this.name,
        value = this.value
    )
}
