/*
 * Reads and writes the nullable Long customerNumber of a RealmSearchFilter through a mutable
 * property reference.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object CustomerNumberProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "customerNumber",
    "getCustomerNumber()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).customerNumber
    /**
     * Null clears the number, but an Int such as 42 is not widened to Long and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).customerNumber = value as Long?
    }
}
