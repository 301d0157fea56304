/*
 * Overwrites a list field, chosen by key, on a managed object with the elements of the stored
 * RealmAny, returning the result of insertAll. The native list for the field is looked up,
 * cleared, and then filled from index 0 with the supplied update policy and cache.
 */
package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.types.RealmAny

class RealmListingSetListValueOther(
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
        // Because the list was just cleared, inserting at 0 puts the new elements at positions 0
        // upward; an old list of five and a new one of two leaves exactly two.
        return realmAnyListOperator(obj.mediator, obj.owner, listPointer, false, false).insertAll(
            0,
            (value as RealmAny).asList(),
            updatePolicy,
            cache
        )
    }
}
