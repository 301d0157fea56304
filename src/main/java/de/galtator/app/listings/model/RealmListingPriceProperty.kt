package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingPriceProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "price",
    "getPrice()Lde/galtator/app/listings/model/RealmListingPrice;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).price
    /**
     * The value must be a RealmListingPrice or null. Any other model type fails the cast before
     * assignment.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).price = value as de.galtator.app.listings.model.RealmListingPrice?
    }
}
