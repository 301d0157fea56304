/*
 * Gives reflective get and set access to RealmSearchFilter.conditions as a mutable property
 * handle: get reads the RealmSet from the receiver, and set assigns a new value to that property.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ConditionsProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "conditions",
    "getConditions()Lio/realm/kotlin/types/RealmSet;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).conditions
    }

    /**
     * Erasure leaves the element type unchecked here, and a receiver that is not a
     * RealmSearchFilter throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).conditions = uncheckedCast(value)
    }
}

// The set's element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
