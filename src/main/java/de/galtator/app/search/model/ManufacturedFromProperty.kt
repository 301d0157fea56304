/*
 * Reflective handle for the nullable Long RealmSearchFilter.manufacturedFrom: set accepts null,
 * but a boxed Int such as 2000 is not widened to Long and throws.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ManufacturedFromProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "manufacturedFrom",
    "getManufacturedFrom()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).manufacturedFrom
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).manufacturedFrom = value as Long?
    }
}
