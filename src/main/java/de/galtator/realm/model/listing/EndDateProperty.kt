/*
 * Gives reflective get and set access to the nullable Long endDate of a RealmListingAuctionDetails
 * receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EndDateProperty : MutablePropertyReference1Impl(
    RealmListingAuctionDetails::class.java,
    "endDate",
    "getEndDate()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListingAuctionDetails).endDate
    /**
     * Null clears the field, and any value that is not a Long throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListingAuctionDetails).endDate = value as Long?
    }
}
