/*
 * Offers read-only reflective access to RealmListing's bookmark results; with no setter, bookmark
 * cannot be assigned through it.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.PropertyReference1Impl

internal object RealmListingBookmarkProperty : PropertyReference1Impl(
    RealmListing::class.java,
    "bookmark",
    "getBookmark()Lio/realm/kotlin/query/RealmResults;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).bookmark
}
