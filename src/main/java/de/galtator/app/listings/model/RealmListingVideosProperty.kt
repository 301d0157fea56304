/*
 * Wraps RealmListing's videos RealmList as a mutable property reference for reading or replacing
 * the whole list.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingVideosProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "videos",
    "getVideos()Lio/realm/kotlin/types/RealmList;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).videos
    /**
     * Only the RealmList type and non-nullness are checked, because element types are erased.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).videos = value as RealmList<RealmListingVideo>
    }
}
