/*
 * Exposes RealmListing.lastUpdate, a nullable Long, as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingLastUpdateProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "lastUpdate", "getLastUpdate()Ljava/lang/Long;", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).lastUpdate

	/**
	 * The exact Long? cast rejects an Int value; null clears the field.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).lastUpdate = `value` as Long?
	}
}
