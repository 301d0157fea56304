/*
 * Reads and writes the nullable Long manufacturedTo of a RealmSearchFilter and is built the same
 * way as the manufacturedFrom reference.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object ManufacturedToProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "manufacturedTo",
    "getManufacturedTo()Ljava/lang/Long;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).manufacturedTo
    /**
     * A null value clears it, and any value that is not a Long throws at the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).manufacturedTo = value as Long?
    }
}
