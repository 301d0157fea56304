/*
 * Gives untyped get and set access to the RealmAny value of a DatabaseLastUsedFilter through a
 * mutable property reference.
 */
package de.galtator.realm.model.search

import io.realm.kotlin.types.RealmAny
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object DatabaseLastUsedFilterValueField : MutablePropertyReference1Impl(
    DatabaseLastUsedFilter::class.java, "value", "getValue()Lio/realm/kotlin/types/RealmAny;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as DatabaseLastUsedFilter).value

    /**
     * Unlike the String and timestamp references, this cast accepts null.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatabaseLastUsedFilter).value = value as RealmAny?
    }

}
