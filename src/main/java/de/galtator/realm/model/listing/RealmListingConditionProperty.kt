/*
 * Exposes RealmListing.condition as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingConditionProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "condition", "getCondition()Ljava/lang/String;", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).condition

	/**
	 * Null passes the nullable String cast and clears the condition; other types fail.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).condition = `value` as String?
	}
}
