/*
 * Gives reflective get and set access to the nullable String state of a RealmListingAuctionDetails
 * receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object StateProperty : MutablePropertyReference1Impl(
    RealmListingAuctionDetails::class.java,
    "state",
    "getState()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListingAuctionDetails).state
    /**
     * Null is stored as is, and any value that is not a String throws ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListingAuctionDetails).state = value as String?
    }
}
