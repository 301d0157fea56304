/*
 * Gives reflective get and set access to the nullable Int amount of a RealmListingAuctionDetails
 * receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AmountProperty : MutablePropertyReference1Impl(
    RealmListingAuctionDetails::class.java,
    "amount",
    "getAmount()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListingAuctionDetails).amount
    /**
     * Null is stored as is, and any value that is not an Int throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListingAuctionDetails).amount = value as Int?
    }
}
