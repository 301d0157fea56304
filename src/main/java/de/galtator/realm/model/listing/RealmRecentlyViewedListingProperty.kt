/*
 * Mutable property reference for reading or replacing the listing link of a
 * RealmRecentlyViewedListing.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmRecentlyViewedListingProperty : MutablePropertyReference1Impl(
    RealmRecentlyViewedListing::class.java,
    "listing",
    "getListing()Lde/galtator/realm/model/listing/RealmListing;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmRecentlyViewedListing).listing
    /**
     * Null sets the link to null, while any value that is not a RealmListing makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmRecentlyViewedListing).listing = value as RealmListing?
    }
}
