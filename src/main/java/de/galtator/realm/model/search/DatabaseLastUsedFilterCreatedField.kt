/*
 * Exposes the created timestamp of a DatabaseLastUsedFilter as a mutable property reference, read
 * and written through an untyped receiver.
 */
package de.galtator.realm.model.search

import io.realm.kotlin.types.RealmInstant
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object DatabaseLastUsedFilterCreatedField : MutablePropertyReference1Impl(
    DatabaseLastUsedFilter::class.java, "created", "getCreated()Lio/realm/kotlin/types/RealmInstant;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as DatabaseLastUsedFilter).created

    /**
     * A receiver of another type, or a null value, fails the casts below.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatabaseLastUsedFilter).created = value as RealmInstant
    }

}
