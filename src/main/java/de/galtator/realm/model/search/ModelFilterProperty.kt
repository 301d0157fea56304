/*
 * Reads and writes the modelFilter String of a RealmSearchFilter by casting the untyped receiver
 * and value.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object ModelFilterProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "modelFilter",
    "getModelFilter()Ljava/lang/String;",
    0
) {
    /**
     * Any receiver other than a RealmSearchFilter throws at the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).modelFilter
    /**
     * Null or any non-String value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).modelFilter = value as String
    }
}
