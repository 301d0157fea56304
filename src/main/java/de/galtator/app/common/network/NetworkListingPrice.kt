/*
 * Holds the price part of a listing as read from JSON by Moshi's generated adapter, with defaults
 * for absent keys. asDomainModel copies every field into ListingPriceNew.
 */
package de.galtator.app.common.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.galtator.app.listings.model.ListingPriceNew

@JsonClass(generateAdapter = true)
data class NetworkListingPrice(
    @Json(name = "price")
    var price: Float? = null,
    @Json(name = "formattedPrice")
    var formattedPrice: String? = null,
    @Json(name = "addition")
    val addition: String = "",
    @Json(name = "secondAddition")
    val secondAddition: String = "",
    @Json(name = "fixedPrice")
    val fixedPrice: Boolean? = null,
    @Json(name = "incoterms")
    val incoterms: String? = null,
    @Json(name = "isGross")
    val isGross: Boolean = false,
    @Json(name = "currency")
    val currency: String? = null
) {
    /**
     * All eight fields are passed by position, so their order must match the parameter order of
     * ListingPriceNew's constructor.
     */
    fun asDomainModel(): ListingPriceNew {
        return ListingPriceNew(
            price,
            formattedPrice,
            addition,
            secondAddition,
            fixedPrice,
            incoterms,
            isGross,
            currency
        )
    }
}
