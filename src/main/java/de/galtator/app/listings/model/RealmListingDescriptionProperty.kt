/*
 * Wraps RealmListing's nullable description string as a mutable property reference for reflective
 * reads and writes.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingDescriptionProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "description",
    "getDescription()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).description
    /**
     * Accepts a String or null; null clears the description, and anything else throws.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).description = value as String?
    }
}
