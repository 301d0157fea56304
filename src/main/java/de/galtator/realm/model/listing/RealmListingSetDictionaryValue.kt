/*
 * Replaces the dictionary under one field key of a managed object with the entries of the RealmAny
 * held at construction. It fetches the native dictionary for that field, empties it, and copies
 * the new entries in with the given update policy and cache.
 */
package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.types.RealmAny

class RealmListingSetDictionaryValue(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val dictionaryPointer: NativePointer<RealmMapT> =
            RealmInterop.realm_set_dictionary_zFBQ1b0(obj.objectPointer, key)
        // Clearing first means keys missing from the new dictionary do not linger from the old
        // contents.
        RealmInterop.realm_dictionary_clear(dictionaryPointer)
        realmAnyMapOperator(obj.mediator, obj.owner, dictionaryPointer, false, false).putAll(
            (value as RealmAny).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
