/*
 * Wraps RealmListing's boolean blocked flag as a mutable property reference for reflective get and
 * set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingBlockedProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "blocked",
    "getBlocked()Z",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).blocked
    /**
     * A null or non-Boolean value throws on the cast, so blocked cannot be cleared here.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).blocked = value as Boolean
    }
}
