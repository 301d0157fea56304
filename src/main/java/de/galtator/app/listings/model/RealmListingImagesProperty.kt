/*
 * Wraps RealmListing's images RealmList as a mutable property reference for reading or replacing
 * the whole list.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingImagesProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "images",
    "getImages()Lio/realm/kotlin/types/RealmList;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).images
    /**
     * Only the RealmList type and non-nullness are checked, because element types are erased.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).images = value as RealmList<RealmListingImage>
    }
}
