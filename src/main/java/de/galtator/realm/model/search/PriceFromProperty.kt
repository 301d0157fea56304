/*
 * Gives a mutable property reference to the nullable Int priceFrom of a RealmSearchFilter.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object PriceFromProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "priceFrom",
    "getPriceFrom()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).priceFrom
    /**
     * Null is stored as it is, but a Long such as 100L throws instead of being narrowed.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).priceFrom = value as Int?
    }
}
