/*
 * Wraps RealmListing's nullable listingType string as a mutable property reference for reflective
 * get and set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingListingTypeProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "listingType",
    "getListingType()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).listingType
    /**
     * Null clears listingType; a non-String value throws before assignment.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).listingType = value as String?
    }
}
