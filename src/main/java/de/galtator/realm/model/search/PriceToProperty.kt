/*
 * Exposes the nullable Int priceTo of a RealmSearchFilter as a mutable property reference.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object PriceToProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "priceTo",
    "getPriceTo()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).priceTo
    /**
     * Only an Int or null passes the cast, so a Double such as 9.5 throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).priceTo = value as Int?
    }
}
