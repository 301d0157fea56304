/*
 * Wraps RealmListing's boolean paused flag as a mutable property reference for reflective get and
 * set.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingPausedProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "paused",
    "getPaused()Z",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).paused
    /**
     * A null or non-Boolean value throws on the cast, so paused cannot be cleared here.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).paused = value as Boolean
    }
}
