/*
 * Wraps RealmListing's nullable Int viewCount as a reflective mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingViewCountProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "viewCount",
    "getViewCount()Ljava/lang/Integer;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).viewCount
    /**
     * Takes an Int or null; a Long value fails the cast instead of narrowing.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).viewCount = value as Int?
    }
}
