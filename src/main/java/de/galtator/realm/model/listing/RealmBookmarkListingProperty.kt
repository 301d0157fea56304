package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to the listing link of RealmBookmarkedListing; null clears it, and set throws
 * for values that are not a RealmListing.
 */
internal object RealmBookmarkListingProperty : MutablePropertyReference1Impl(
    RealmBookmarkedListing::class.java,
    "listing",
    "getListing()Lde/galtator/realm/model/listing/RealmListing;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmBookmarkedListing).listing
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmBookmarkedListing).listing = value as RealmListing?
    }
}
