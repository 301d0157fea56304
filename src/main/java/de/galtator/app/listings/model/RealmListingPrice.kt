/*
 * Holds a listing's price as an embedded Realm record with every field nullable, and turns it into
 * a ListingPriceNew for display.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.types.EmbeddedRealmObject

class RealmListingPrice : EmbeddedRealmObject {
    var formattedPrice: String? = null
    var addition: String? = null
    var secondAddition: String? = null
    var fixedPrice: Boolean? = null
    var incoterms: String? = null
    var isGross: Boolean? = null
    var price: Float? = null
    var currency: String? = null
    /**
     * Null additions become empty strings and a null isGross becomes false; the other fields pass
     * through, possibly null, with fixedPrice going to fixedPriceOver1k.
     */
    fun asViewObject(): ListingPriceNew {
        return ListingPriceNew(
            price = price,
            formattedPrice = formattedPrice,
            addition = addition ?: "",
            secondAddition = secondAddition ?: "",
            fixedPriceOver1k = fixedPrice,
            incoterms = incoterms,
            isGross = isGross ?: false,
            currency = currency,
        )
    }
}
