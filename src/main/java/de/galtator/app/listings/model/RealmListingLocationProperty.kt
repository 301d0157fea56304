/*
 * Wraps RealmListing's nullable location string as a mutable property reference for reflective get
 * and set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingLocationProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "location",
    "getLocation()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).location
    /**
     * Null clears location; any non-String value throws ClassCastException.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).location = value as String?
    }
}
