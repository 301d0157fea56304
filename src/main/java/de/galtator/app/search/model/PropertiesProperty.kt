/*
 * Gives reflective get and set access to RealmSearchFilter.properties, which the descriptor types
 * as a RealmList rather than a set; get reads the list, and set assigns a new one.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object PropertiesProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "properties",
    "getProperties()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).properties
    }

    /**
     * Erasure leaves the list's element type unchecked, and a receiver that is not a
     * RealmSearchFilter throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).properties = uncheckedCast(value)
    }
}

// The list's element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
