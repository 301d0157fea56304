package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingTypeOfOfferProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "typeOfOffer",
    "getTypeOfOffer()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).typeOfOffer
    /**
     * Any value other than a String or null throws here, and typeOfOffer on the receiver stays
     * unchanged.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).typeOfOffer = value as String?
    }
}
