/*
 * Wraps RealmListing's seller object as a mutable property reference, letting generic code read
 * the seller or replace it through get and set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingSellerProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "seller",
    "getSeller()Lde/galtator/app/listings/model/RealmListingSeller;",
    0
) {
    /**
     * Returns the current seller, which is null when none is attached.
     */
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).seller
    /**
     * This takes a RealmListingSeller, or null to detach the seller.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).seller = value as de.galtator.app.listings.model.RealmListingSeller?
    }
}
