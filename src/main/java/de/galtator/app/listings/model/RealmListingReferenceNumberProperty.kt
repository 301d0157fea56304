/*
 * Wraps RealmListing's referenceNumber string as a mutable property reference so generic code can
 * read and replace it.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingReferenceNumberProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "referenceNumber",
    "getReferenceNumber()Ljava/lang/String;",
    0
) {
    /**
     * The result may be null, since set accepts null.
     */
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).referenceNumber
    /**
     * set can change the reference number or make it null.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).referenceNumber = value as String?
    }
}
