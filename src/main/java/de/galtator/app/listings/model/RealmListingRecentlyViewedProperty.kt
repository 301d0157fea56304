/*
 * Offers read-only reflective access to RealmListing's recentlyViewed results; there is no setter,
 * so this property reference cannot assign it.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.PropertyReference1Impl

internal object RealmListingRecentlyViewedProperty : PropertyReference1Impl(
    RealmListing::class.java,
    "recentlyViewed",
    "getRecentlyViewed()Lio/realm/kotlin/query/RealmResults;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).recentlyViewed
}
