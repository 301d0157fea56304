/*
 * Wraps RealmListing's fallbackDescription string as a mutable property reference, so generic code
 * can read and replace it through get and set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingFallbackDescriptionProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "fallbackDescription",
    "getFallbackDescription()Ljava/lang/String;",
    0
) {
    /**
     * Returns the stored string, which may be null.
     */
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).fallbackDescription
    /**
     * A null value clears the fallback description.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).fallbackDescription = value as String?
    }
}
