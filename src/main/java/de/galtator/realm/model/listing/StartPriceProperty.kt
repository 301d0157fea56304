/*
 * Gives reflective get and set access to the nullable Float startPrice of a
 * RealmListingAuctionDetails receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StartPriceProperty : MutablePropertyReference1Impl(
    RealmListingAuctionDetails::class.java,
    "startPrice",
    "getStartPrice()Ljava/lang/Float;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListingAuctionDetails).startPrice
    /**
     * Setting null is allowed, and any value that is not a Float throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListingAuctionDetails).startPrice = value as Float?
    }
}
