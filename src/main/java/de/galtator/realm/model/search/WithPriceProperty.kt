/*
 * Reads and writes the withPrice flag of a RealmSearchFilter, whose getter signature returns a
 * primitive boolean.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object WithPriceProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "withPrice",
    "getWithPrice()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).withPrice
    /**
     * A null value throws instead of clearing the flag.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).withPrice = value as Boolean
    }
}
