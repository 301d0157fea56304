/*
 * Exposes the manufacturers set of a RealmSearchFilter as a mutable property reference; set casts
 * the value to a RealmSet and then passes it through typed to match the property's element type.
 */
package de.galtator.realm.model.search

import io.realm.kotlin.types.RealmSet
import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object ManufacturersProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "manufacturers",
    "getManufacturers()Lio/realm/kotlin/types/RealmSet;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).manufacturers
    /**
     * Null throws at the first cast, and a set with the wrong element type is not detected here.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).manufacturers = typed(value as RealmSet<*>)
    }

    // The element type is erased at runtime; it is taken from the property.
    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(set: RealmSet<*>): RealmSet<T> = set as RealmSet<T>
}
