/*
 * Replaces the list under one field key of a managed object with the elements of the RealmAny held
 * at construction, and returns what insertAll returns. The native list is fetched for the field,
 * emptied, and refilled with the given update policy and cache.
 */
package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.types.RealmAny

class RealmListingSetListValue(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        val listPointer: NativePointer<RealmListT> =
            RealmInterop.realm_set_list_zFBQ1b0(obj.objectPointer, key)
        RealmInterop.realm_list_clear(listPointer)
        // After the clear the list is empty, so index 0 is also its end: a three-element value
        // fills positions 0 to 2, whatever the old length was.
        return realmAnyListOperator(obj.mediator, obj.owner, listPointer, false, false).insertAll(
            0,
            (value as RealmAny).asList(),
            updatePolicy,
            cache
        )
    }
}
