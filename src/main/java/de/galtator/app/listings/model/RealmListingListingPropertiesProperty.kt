/*
 * Wraps RealmListing's listingProperties RealmList as a mutable property reference, so generic
 * code can read the list or swap it for another.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingListingPropertiesProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "listingProperties",
    "getListingProperties()Lio/realm/kotlin/types/RealmList;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).listingProperties
    /**
     * Null throws; element types are erased, so only the RealmList type is checked.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).listingProperties = value as RealmList<de.galtator.app.listings.model.RealmListingProperty>
    }
}
