/*
 * Exposes RealmListing.listingProperties as a mutable property object; set assigns any value
 * through an unchecked generic cast.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingListingPropertiesProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "listingProperties",
	"getListingProperties()Lio/realm/kotlin/types/RealmList;", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).listingProperties

	/**
	 * T is inferred from listingProperties and erased, so list elements are not type-checked at
	 * this point.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).listingProperties = uncheckedCast(`value`)
	}

	// Raw cast to the list type of the target property
	@Suppress("UNCHECKED_CAST")
	private fun <T> uncheckedCast(`value`: Any?): T = `value` as T
}
