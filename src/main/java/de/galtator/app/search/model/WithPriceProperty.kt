/*
 * Reflective handle for the Boolean RealmSearchFilter.withPrice, whose descriptor ends in Z; set
 * throws when given null or a value that is not a Boolean.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object WithPriceProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "withPrice",
    "getWithPrice()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).withPrice
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).withPrice = value as Boolean
    }
}
