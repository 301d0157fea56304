/*
 * Gives a mutable property reference to the isStandard flag of a RealmSearchFilter.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object IsStandardProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "isStandard",
    "isStandard()Z",
    0
) {
    /**
     * Because the receiver is cast, any other object type throws instead of yielding null.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).isStandard
    /**
     * Only a non-null Boolean is accepted.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).isStandard = value as Boolean
    }
}
