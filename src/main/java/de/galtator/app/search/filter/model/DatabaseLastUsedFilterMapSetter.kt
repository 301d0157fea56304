/*
 * Clears a Realm dictionary property and refills it from a RealmAny value. It calls internal Realm
 * APIs, which is why visibility errors are suppressed. The entries come from the value captured at
 * construction, not from the invoke argument, and nothing is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.search.filter.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

// Replaces the dictionary stored under the property key with the entries of the RealmAny value.
internal class DatabaseLastUsedFilterMapSetter(
    private val obj: RealmObjectReference<*>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        // Sets the property under the key to a dictionary and returns the native handle that the
        // following steps write into.
        val dictionary = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
        // Clearing first means keys missing from the new value do not survive.
        RealmInterop.realm_dictionary_clear(dictionary)
        // putAll copies every entry of asDictionary using the update policy and the object cache.
        // The cast throws ClassCastException if the value is not a RealmAny.
        realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            dictionary,
            false,
            false
        ).putAll(
            (value as RealmAny).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
