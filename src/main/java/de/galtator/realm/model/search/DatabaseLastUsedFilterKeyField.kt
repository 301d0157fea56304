/*
 * Gives untyped get and set access to the key String of a DatabaseLastUsedFilter through a mutable
 * property reference.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object DatabaseLastUsedFilterKeyField : MutablePropertyReference1Impl(
    DatabaseLastUsedFilter::class.java, "key", "getKey()Ljava/lang/String;", 0
) {

    /**
     * Any receiver that is not a DatabaseLastUsedFilter fails the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as DatabaseLastUsedFilter).key

    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatabaseLastUsedFilter).key = value as String
    }

}
