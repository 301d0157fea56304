/*
 * Exposes RealmListing.isOwnListing as a mutable property object read through isOwnListing()
 * rather than a get-prefixed getter.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingIsOwnListingProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "isOwnListing", "isOwnListing()Z", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).isOwnListing

	/**
	 * Null fails the Boolean cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).isOwnListing = `value` as Boolean
	}
}
