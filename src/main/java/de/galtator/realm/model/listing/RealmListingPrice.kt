/*
 * Stores a listing's price as an embedded Realm object and converts it to and from DbListingPrice.
 * Writing keeps nulls as they are. Reading fills defaults instead, so a price written with nulls
 * does not read back equal to what was written.
 */
package de.galtator.realm.model.listing

import de.galtator.api.model.listing.DbListingPrice
import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * The price embedded in a listing. A missing addition reads back as an empty string.
 */
open class RealmListingPrice() : EmbeddedRealmObject {
    var price: Float? = null
    var formattedPrice: String? = null
    var addition: String? = null
    var secondAddition: String? = null
    var fixedPrice: Boolean? = null
    var incoterms: String? = null
    var isGross: Boolean? = null
    var currency: String? = null

    constructor(price: DbListingPrice) : this() {
        this.price = price.price
        formattedPrice = price.formattedPrice
        addition = price.addition
        secondAddition = price.secondAddition
        fixedPrice = price.fixedPrice
        incoterms = price.incoterms
        isGross = price.isGross
        currency = price.currency
    }

    /**
     * Besides the additions, a null isGross reads back as false. Price, formattedPrice,
     * fixedPrice, incoterms and currency stay null when stored as null.
     */
    fun toDbListingPrice(): DbListingPrice = DbListingPrice(
        price = price,
        formattedPrice = formattedPrice,
        addition = addition ?: "",
        secondAddition = secondAddition ?: "",
        fixedPrice = fixedPrice,
        incoterms = incoterms,
        isGross = isGross ?: false,
        currency = currency,
    )
}
