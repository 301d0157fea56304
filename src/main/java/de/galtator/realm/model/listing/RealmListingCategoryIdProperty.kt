/*
 * Exposes RealmListing.categoryId as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingCategoryIdProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "categoryId", "getCategoryId()Ljava/lang/Long;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).categoryId

	/**
	 * The cast is to Long? exactly, so null clears the field but an Int value fails.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).categoryId = `value` as Long?
	}
}
