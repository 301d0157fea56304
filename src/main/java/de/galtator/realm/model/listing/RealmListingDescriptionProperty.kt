package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingDescriptionProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "description",
    "getDescription()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmListing).description
    /**
     * A value that is neither a String nor null makes the cast throw, so nothing is written.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).description = value as String?
    }
}
