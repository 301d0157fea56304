/*
 * Maps a DbListing into a RoomListing. Most fields are copied directly, while price, machine
 * location and auction data go through their own converters. The seller is reduced to its id, so
 * any other seller data is lost.
 */
package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListing

/**
 * The with(RoomMachineLocation) block is needed because toRoomMachineLocation is declared inside
 * that companion object. this@toRoomListing keeps the receiver on the DbListing rather than on the
 * companion.
 */
fun DbListing.toRoomListing(): RoomListing {
    return RoomListing(
        id = this.id,
        categoryId = this.categoryId,
        machineType = this.machineType,
        manufacturer = this.manufacturer,
        model = this.model,
        description = this.description,
        fallbackDescription = this.fallbackDescription,
        url = this.url,
        price = this.price.toRoomPrice(),
        yearOfManufacture = this.yearOfManufacture,
        typeOfOffer = this.typeOfOffer,
        machineLocation = with(RoomMachineLocation) { this@toRoomListing.machineLocation.toRoomMachineLocation() },
        condition = this.condition,
        listingType = this.listingType,
        lastUpdate = this.lastUpdate,
        viewCount = this.viewCount,
        sellerId = this.seller.id,
        isOwnListing = this.isOwnListing,
        paused = this.paused,
        visible = this.visible,
        blocked = this.blocked,
        deleted = this.deleted,
        // Listings without auction data get empty auction details
        auctionDetails = this.auctionDetails?.toRoomAuctionDetails() ?: RoomAuctionDetails(),
        referenceNumber = this.referenceNumber,
        lastFetch = this.lastFetch,
        firstLookToken = this.firstLookToken
    )
}
