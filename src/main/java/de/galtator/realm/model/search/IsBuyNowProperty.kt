/*
 * Reads and writes the isBuyNow flag of a RealmSearchFilter by casting the untyped receiver and
 * value.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object IsBuyNowProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "isBuyNow",
    "isBuyNow()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).isBuyNow
    /**
     * A null or non-Boolean value throws instead of clearing the flag.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).isBuyNow = value as Boolean
    }
}
