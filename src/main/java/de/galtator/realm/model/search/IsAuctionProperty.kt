/*
 * Acts as a mutable property reference to the isAuction flag of a RealmSearchFilter, and the
 * getter keeps its is-prefixed name in the signature.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object IsAuctionProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "isAuction",
    "isAuction()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).isAuction
    /**
     * The value must be a non-null Boolean, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).isAuction = value as Boolean
    }
}
