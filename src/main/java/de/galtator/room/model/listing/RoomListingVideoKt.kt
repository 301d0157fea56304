/*
 * Wraps a bare URL string as a video row for the given listing, with id left at 0.
 */
package de.galtator.room.model.listing

fun String.toRoomListingVideo(listingId: Long): RoomListingVideo {
    return RoomListingVideo(
        listingId = listingId,
        url = this
    )
}
