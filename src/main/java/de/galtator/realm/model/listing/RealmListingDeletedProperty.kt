/*
 * Exposes RealmListing.deleted as a mutable property object over a cast receiver.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingDeletedProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "deleted", "getDeleted()Z", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).deleted

	/**
	 * Null fails the non-null Boolean cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).deleted = `value` as Boolean
	}
}
