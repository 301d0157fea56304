package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to RealmListing.price; set accepts a RealmListingPrice or null, and
 * anything else throws on the cast.
 */
internal object RealmListingPriceProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "price",
    "getPrice()Lde/galtator/realm/model/listing/RealmListingPrice;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListing).price
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).price = value as RealmListingPrice?
    }
}
