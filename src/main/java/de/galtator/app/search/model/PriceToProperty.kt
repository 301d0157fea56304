/*
 * Reflective handle for the nullable Int RealmSearchFilter.priceTo: set passes null through, while
 * a boxed Long or Double is not converted and throws.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PriceToProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "priceTo",
    "getPriceTo()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).priceTo
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).priceTo = value as Int?
    }
}
