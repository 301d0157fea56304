/*
 * Replaces the whole list held in a RealmAny property of a managed object. invoke gets a native
 * list handle for the column at key, empties it, and then inserts every element of the captured
 * value from index 0. It returns whatever insertAll reports. The captured value must be a RealmAny
 * holding a list, or the cast or asList call throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class RealmAnyListSetter(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val nativePointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Clearing first makes each call a full replacement, so elements from an earlier list
        // never remain after the new ones.
        RealmInterop.realm_list_clear(nativePointer)
        return realmAnyListOperator(obj.mediator, obj.owner, nativePointer, false, false).insertAll(
            0, (value as RealmAny).asList(), updatePolicy, cache
        )
    }
}
