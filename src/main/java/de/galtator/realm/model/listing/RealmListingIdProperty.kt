package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingIdProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "id", "getId()J", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).id

	/**
	 * Accepts any Number, so an Int value widens to Long and 3.9 narrows to 3; null throws here.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).id = (`value` as Number).toLong()
	}
}
