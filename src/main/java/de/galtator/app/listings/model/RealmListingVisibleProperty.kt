/*
 * Wraps RealmListing's boolean visible flag as a mutable property reference for reflective get and
 * set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingVisibleProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "visible",
    "getVisible()Z",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).visible
    /**
     * A null or non-Boolean value throws on the cast, so visible cannot be cleared here.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).visible = value as Boolean
    }
}
