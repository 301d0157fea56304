/*
 * Replaces the list held in one property of a managed DatabaseLastUsedFilter with the elements of
 * a RealmAny list given at construction. The new elements are imported with the given update
 * policy and cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.search

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny

internal class DatabaseLastUsedFilterSetValue11(private val objectRef: RealmObjectReference<DatabaseLastUsedFilter>, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: UnmanagedToManagedObjectCache) : ((RealmAny) -> Any?) {
    override fun invoke(realmValue: RealmAny): Any? =
        RealmInterop.realm_set_list(objectRef.objectPointer, PropertyKey(key)).let {
                // Clearing first leaves the list holding only the new elements, which are then
                // inserted in order from index 0.
                RealmInterop.realm_list_clear(it)
                realmAnyListOperator(objectRef.mediator, objectRef.owner, it, false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
            }
}
