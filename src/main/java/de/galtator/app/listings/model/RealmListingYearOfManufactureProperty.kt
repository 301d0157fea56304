/*
 * Wraps RealmListing's nullable yearOfManufacture string as a reflective mutable property
 * reference.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingYearOfManufactureProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "yearOfManufacture",
    "getYearOfManufacture()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).yearOfManufacture
    /**
     * Accepts a String or null; a year passed as an Int such as 2015 throws, since only strings
     * are stored.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).yearOfManufacture = value as String?
    }
}
