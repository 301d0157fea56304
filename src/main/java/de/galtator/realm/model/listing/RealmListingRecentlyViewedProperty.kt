/*
 * Exposes RealmListing.recentlyViewed as a read-only property reference; it has a get and no set.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.PropertyReference1Impl

internal object RealmListingRecentlyViewedProperty :
	PropertyReference1Impl(RealmListing::class.java, "recentlyViewed", "getRecentlyViewed()Lio/realm/kotlin/query/RealmResults;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).recentlyViewed
	 }
