package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingIdProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "id",
    "getId()J",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListing).id
    /**
     * Any Number is accepted and narrowed to Long. For example, 3.9 becomes 3 and Int 7 becomes
     * 7L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).id = (value as Number).toLong()
    }
}
