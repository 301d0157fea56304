/*
 * Gives untyped get and set access to the id String of a DatabaseLastUsedFilter through a mutable
 * property reference.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object DatabaseLastUsedFilterIdField : MutablePropertyReference1Impl(
    DatabaseLastUsedFilter::class.java, "id", "getId()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as DatabaseLastUsedFilter).id

    /**
     * A null value fails the String cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatabaseLastUsedFilter).id = value as String
    }

}
