/*
 * Reflective handle for the Boolean RealmSearchFilter.hasTrustseal, whose descriptor ends in Z,
 * the JVM code for boolean; set throws when given null or a value that is not a Boolean.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object HasTrustsealProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "hasTrustseal",
    "getHasTrustseal()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).hasTrustseal
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).hasTrustseal = value as Boolean
    }
}
