/*
 * Replaces a list property of a managed object with the list carried in the constructor's value,
 * using Realm's internal interop API. Each call gets the native list for the key, clears it, wraps
 * it in a RealmAny list operator and inserts the new elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the list stored in the property with the given key by the list held in [value].
 */
class RealmListSetter(
    private val obj: RealmObjectReference<BaseRealmObject>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Any {
    /**
     * The realmValue argument is not read; the elements come from the value field, which must be a
     * RealmAny holding a list.
     */
    override fun invoke(realmValue: RealmAny): Any {
        val nativePointer = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        RealmInterop.realm_list_clear(nativePointer)
        val realmList = realmAnyListOperator(obj.mediator, obj.owner, nativePointer, false, false)
        // Inserting at index 0 into the just-cleared list keeps the source order, and insertAll's
        // result is returned to the caller.
        return realmList.insertAll(
            0,
            (value as RealmAny).asList(),
            updatePolicy,
            cache,
        )
    }
}
