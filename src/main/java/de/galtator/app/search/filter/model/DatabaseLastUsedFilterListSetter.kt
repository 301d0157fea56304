/*
 * Clears a Realm list property and refills it from a RealmAny value. It calls internal Realm APIs,
 * which is why visibility errors are suppressed. The elements come from the value captured at
 * construction, not from the invoke argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.search.filter.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

// Replaces the list stored under the property key with the elements of the RealmAny value.
internal class DatabaseLastUsedFilterListSetter(
    private val obj: RealmObjectReference<*>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        // Sets the property under the key to a list and returns the native handle that the
        // following steps write into.
        val list = RealmInterop.realm_set_list(obj.objectPointer, key)
        // Clearing first makes sure no earlier elements stay alongside the inserted ones.
        RealmInterop.realm_list_clear(list)
        // Inserts at index 0 into the now empty list, so the stored order is the order of asList.
        // The cast throws ClassCastException if the value is not a RealmAny. The result of
        // insertAll is returned.
        return realmAnyListOperator(
            obj.mediator,
            obj.owner,
            list,
            false,
            false
        ).insertAll(
            0,
            (value as RealmAny).asList(),
            updatePolicy,
            cache
        )
    }
}
