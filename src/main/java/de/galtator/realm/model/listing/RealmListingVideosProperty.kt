/*
 * Exposes RealmListing.videos as a mutable property object whose set uses an unchecked generic
 * cast.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingVideosProperty :
	MutablePropertyReference1Impl(RealmListing::class.java, "videos", "getVideos()Lio/realm/kotlin/types/RealmList;", 0) {
	public override fun `get`(receiver: Any?): Any? = (receiver as RealmListing).videos

	/**
	 * T is taken from the videos property type; being erased, it checks no elements.
	 */
	public override fun `set`(receiver: Any?, `value`: Any?) {
		(receiver as RealmListing).videos = uncheckedCast(`value`)
	}

	// Raw cast to the list type of the target property
	@Suppress("UNCHECKED_CAST")
	private fun <T> uncheckedCast(`value`: Any?): T = `value` as T
}
