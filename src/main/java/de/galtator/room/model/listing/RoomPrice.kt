/*
 * Holds a listing's price data in the room model and converts it to and from DbListingPrice by
 * copying each of the eight fields by name. Neither direction changes or checks any value, so a
 * round trip gives back equal fields.
 */
package de.galtator.room.model.listing

import de.galtator.api.model.listing.DbListingPrice

data class RoomPrice (
    val price: Float? = null,
    val formattedPrice: String? = null,
    val addition: String = "",
    val secondAddition: String = "",
    val fixedPrice: Boolean? = null,
    val incoterms: String? = null,
    val isGross: Boolean = false,
    val currency: String? = null,
)

fun RoomPrice.toDbListingPrice(): DbListingPrice = DbListingPrice(
    price = this.price,
    formattedPrice = this.formattedPrice,
    addition = this.addition,
    secondAddition = this.secondAddition,
    fixedPrice = this.fixedPrice,
    incoterms = this.incoterms,
    isGross = this.isGross,
    currency = this.currency
)

/**
 * Named arguments tie each field to its counterpart, so reordering constructor parameters cannot
 * swap two of the several nullable String fields.
 */
fun DbListingPrice.toRoomPrice(): RoomPrice = RoomPrice(
    price = this.price,
    formattedPrice = this.formattedPrice,
    addition = this.addition,
    secondAddition = this.secondAddition,
    fixedPrice = this.fixedPrice,
    incoterms = this.incoterms,
    isGross = this.isGross,
    currency = this.currency
)
