/*
 * Replaces a dictionary property of a managed object with the dictionary held in the constructor's
 * value. It gets a native dictionary handle for the property by key, empties it, then copies in
 * every entry through the library's RealmAny map operator, passing on the update policy and the
 * shared object cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.start.database

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the dictionary stored in the property identified by [key] with the dictionary held by [value].
 */
class RealmAnyMapSetter(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val dictionaryPointer = RealmInterop.realm_set_dictionary(
            obj.objectPointer,
            PropertyKey(key)
        )
        // Without this clear, keys missing from the new dictionary would keep their old entries
        // next to the new ones.
        RealmInterop.realm_dictionary_clear(dictionaryPointer)
        // The cast of value throws if value is null or not a RealmAny, and the cast of its
        // dictionary to the map type is unchecked.
        realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            dictionaryPointer,
            false,
            false
        ).putAll(
            @Suppress("UNCHECKED_CAST")
            (value as RealmAny).asDictionary() as Map<String, RealmAny?>,
            updatePolicy,
            cache
        )
    }
}
