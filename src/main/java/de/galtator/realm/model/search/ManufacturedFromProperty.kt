/*
 * Acts as a mutable property reference to the nullable Long manufacturedFrom of a
 * RealmSearchFilter.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object ManufacturedFromProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "manufacturedFrom",
    "getManufacturedFrom()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).manufacturedFrom
    /**
     * Null is stored as it is, but a boxed Int throws, so callers must pass a Long.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).manufacturedFrom = value as Long?
    }
}
