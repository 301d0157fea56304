/*
 * Reflective handle for the nullable Long RealmSearchFilter.manufacturedTo: set accepts null, but
 * a boxed Int such as 2000 is not widened to Long and throws.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ManufacturedToProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "manufacturedTo",
    "getManufacturedTo()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).manufacturedTo
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).manufacturedTo = value as Long?
    }
}
