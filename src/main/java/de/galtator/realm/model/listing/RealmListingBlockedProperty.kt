/*
 * Exposes RealmListing.blocked as a mutable property object over a cast receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingBlockedProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "blocked", "getBlocked()Z", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).blocked

	/**
	 * Null fails the non-null Boolean cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).blocked = `value` as Boolean
	}
}
