/*
 * Exposes RealmListing.documents as a mutable property object whose set uses an unchecked generic
 * cast.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingDocumentsProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "documents", "getDocuments()Lio/realm/kotlin/types/RealmList;", 0)
	{ public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).documents

	/**
	 * T is inferred from the property's type and erased, so list elements go unchecked here.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).documents = uncheckedCast(`value`)
	}

	// Raw cast to the list type of the target property
	@Suppress("UNCHECKED_CAST")
	private fun <T> uncheckedCast(`value`: Any?): T = `value` as T
}
