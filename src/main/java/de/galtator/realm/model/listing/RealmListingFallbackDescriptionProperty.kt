/*
 * Exposes RealmListing.fallbackDescription as a mutable property reference; both get and set cast
 * the receiver to RealmListing, so any other receiver throws.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to RealmListing.fallbackDescription; set writes null too, which clears it.
 */
internal object RealmListingFallbackDescriptionProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "fallbackDescription",
    "getFallbackDescription()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListing).fallbackDescription
    /**
     * The value is cast to a nullable String, so only a String or null is written.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).fallbackDescription = value as String?
    }
}
