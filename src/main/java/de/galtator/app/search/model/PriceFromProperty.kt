/*
 * Reflective handle for the nullable Int RealmSearchFilter.priceFrom: set passes null through,
 * while a boxed Long or Double is not converted and throws.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PriceFromProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "priceFrom",
    "getPriceFrom()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).priceFrom
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).priceFrom = value as Int?
    }
}
