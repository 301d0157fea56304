/*
 * Exposes RealmListing.bookmark as a read-only property reference; it offers get but no set.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.PropertyReference1Impl

internal object RealmListingBookmarkProperty :
	PropertyReference1Impl(RealmListing::class.java, "bookmark", "getBookmark()Lio/realm/kotlin/query/RealmResults;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).bookmark
	 }
