/*
 * Exposes RealmListing.firstLookToken as a mutable property object.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingFirstLookTokenProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "firstLookToken", "getFirstLookToken()Ljava/lang/String;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).firstLookToken

	/**
	 * Null passes the nullable String cast and clears the token; other types fail the cast.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).firstLookToken = `value` as String?
	}
}
