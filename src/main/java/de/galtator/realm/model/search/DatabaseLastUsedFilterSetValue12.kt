/*
 * Replaces the dictionary held in one property of a managed DatabaseLastUsedFilter with the
 * entries of a RealmAny dictionary given at construction. The new entries are imported with the
 * given update policy and cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.search

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny

internal class DatabaseLastUsedFilterSetValue12(private val objectRef: RealmObjectReference<DatabaseLastUsedFilter>, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: UnmanagedToManagedObjectCache) : ((RealmAny) -> Unit) {
    override fun invoke(realmValue: RealmAny) { 
            RealmInterop.realm_set_dictionary(objectRef.objectPointer, PropertyKey(key)).let {
                // The dictionary is emptied before putAll, so keys absent from the new value do
                // not survive the write.
                RealmInterop.realm_dictionary_clear(it)
                realmAnyMapOperator(objectRef.mediator, objectRef.owner, it, false, false).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
            }
        }
}
