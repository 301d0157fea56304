/*
 * Gives untyped access to the primary key of a DatabaseLastUsedFilter, which this reference reads
 * and writes as its id String property.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object DatabaseLastUsedFilterPrimaryKeyField : MutablePropertyReference1Impl(
    DatabaseLastUsedFilter::class.java, "id", "getId()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as DatabaseLastUsedFilter).id

    /**
     * Writing here changes id, the same property that the id reference writes.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatabaseLastUsedFilter).id = value as String
    }

}
