/*
 * Exposes RealmListing.viewCount, a nullable Int, as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingViewCountProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "viewCount", "getViewCount()Ljava/lang/Integer;", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).viewCount

	/**
	 * The exact Int? cast rejects a Long such as 5L; null clears the count.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).viewCount = `value` as Int?
	}
}
