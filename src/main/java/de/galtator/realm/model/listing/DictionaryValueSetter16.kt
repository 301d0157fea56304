/*
 * Rewrites a dictionary property of a managed object when invoked with a RealmAny. It opens the
 * property's dictionary by column key, empties it, then copies in the entries of the captured
 * value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class DictionaryValueSetter16(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache,
) : (RealmAny) -> Unit {
    // Replaces the stored dictionary with the entries of the given value
    override fun invoke(realmValue: RealmAny) {
        realmValue.run {
            val mapPtr = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
            // Clearing before putAll stops keys that are missing from the new value from
            // surviving.
            RealmInterop.realm_dictionary_clear(mapPtr)
            // Entries come from the captured value, not from realmValue, so a null or non-RealmAny
            // value fails the cast after the dictionary has already been cleared.
            realmAnyMapOperator(
                obj.mediator,
                obj.owner,
                mapPtr,
                false,
                false
            )
                .putAll(
                    (value as RealmAny).asDictionary(),
                    updatePolicy,
                    cache
                )
        }
    }
}
