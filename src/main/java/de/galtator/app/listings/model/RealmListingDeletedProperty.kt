/*
 * Wraps RealmListing's boolean deleted flag as a mutable property reference for reflective get and
 * set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingDeletedProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "deleted",
    "getDeleted()Z",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).deleted
    /**
     * A null value fails the Boolean cast, so deleted cannot be cleared here.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).deleted = value as Boolean
    }
}
