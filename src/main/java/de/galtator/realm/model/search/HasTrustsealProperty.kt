/*
 * Exposes the hasTrustseal flag of a RealmSearchFilter as a mutable property reference; its getter
 * signature returns a primitive boolean.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object HasTrustsealProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "hasTrustseal",
    "getHasTrustseal()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).hasTrustseal
    /**
     * Null throws, because the flag cannot hold it.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).hasTrustseal = value as Boolean
    }
}
