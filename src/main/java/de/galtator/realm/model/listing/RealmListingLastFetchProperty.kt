/*
 * Exposes RealmListing.lastFetch as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingLastFetchProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "lastFetch", "getLastFetch()J", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).lastFetch

	/**
	 * Any Number is accepted and converted, so Int 7 becomes 7L and 7.9 becomes 7; null fails.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).lastFetch = (`value` as Number).toLong()
	}
}
