/*
 * Exposes RealmListing's Long id as a reflective mutable property reference.
 */
package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingIdProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "id",
    "getId()J",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).id
    /**
     * Any Number is converted with toLong, so Int 7 stores 7 and Double 7.9 stores 7.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).id = (value as Number).toLong()
    }
}
