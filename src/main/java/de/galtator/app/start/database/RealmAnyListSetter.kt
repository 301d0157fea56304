/*
 * Replaces a list property of a managed object with the list held in the constructor's value. It
 * gets a native list handle for the property by key, empties it, then inserts every element at
 * index 0 through the library's RealmAny list operator, passing on the update policy and the
 * shared object cache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.start.database

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the list stored in the property identified by [key] with the list held by [value].
 */
class RealmAnyListSetter(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        val listPointer = RealmInterop.realm_set_list(
            obj.objectPointer,
            PropertyKey(key)
        )
        // Clearing first means the property ends up holding only the new elements, not the old
        // ones with the new ones placed in front.
        RealmInterop.realm_list_clear(listPointer)
        // The result of insertAll is returned unchanged; the cast of value throws if value is null
        // or not a RealmAny.
        return realmAnyListOperator(
            obj.mediator,
            obj.owner,
            listPointer,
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
