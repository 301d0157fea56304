/*
 * Gives reflective get and set access to the nullable Long startDate of a
 * RealmListingAuctionDetails receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StartDateProperty : MutablePropertyReference1Impl(
    RealmListingAuctionDetails::class.java,
    "startDate",
    "getStartDate()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListingAuctionDetails).startDate
    /**
     * Setting null is allowed, and any value that is not a Long throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListingAuctionDetails).startDate = value as Long?
    }
}
