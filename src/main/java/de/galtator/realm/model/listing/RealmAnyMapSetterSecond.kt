/*
 * Overwrites a RealmAny dictionary property at key. invoke clears the native dictionary and then
 * copies all entries from the captured RealmAny into it, passing updatePolicy and cache to putAll.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class RealmAnyMapSetterSecond(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val nativePointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing before putAll turns the write into a replacement. If it were dropped, the old
        // entries would merge with the new ones.
        RealmInterop.realm_dictionary_clear(nativePointer)
        realmAnyMapOperator(obj.mediator, obj.owner, nativePointer, false, false).putAll(
            (value as RealmAny).asDictionary(), updatePolicy, cache
        )
    }
}
