/*
 * Gives reflective get and set access to the nullable Float currentPrice of a
 * RealmListingAuctionDetails receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CurrentPriceProperty : MutablePropertyReference1Impl(
    RealmListingAuctionDetails::class.java,
    "currentPrice",
    "getCurrentPrice()Ljava/lang/Float;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListingAuctionDetails).currentPrice
    /**
     * A receiver of another class or a non-Float value throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListingAuctionDetails).currentPrice = value as Float?
    }
}
