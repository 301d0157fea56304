/*
 * Wraps RealmListing's nullable Long lastUpdate as a reflective mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingLastUpdateProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "lastUpdate",
    "getLastUpdate()Ljava/lang/Long;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).lastUpdate
    /**
     * Takes a Long or null; an Int value fails the cast rather than widening.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).lastUpdate = value as Long?
    }
}
