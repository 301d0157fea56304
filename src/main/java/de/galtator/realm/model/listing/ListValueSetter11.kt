/*
 * Rewrites a list property of a managed object when invoked with a RealmAny. It opens the list by
 * column key, empties it and inserts the captured value's elements, returning the result of
 * insertAll.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class ListValueSetter11(
    private val obj: RealmObjectReference<out BaseRealmObject>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any {
    // Replaces the stored list with the elements of the given value
    override fun invoke(realmValue: RealmAny): Any {
        return realmValue.run {
            val listPtr = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
            // After the clear the list is empty, so inserting at index 0 keeps the new elements in
            // their original order.
            RealmInterop.realm_list_clear(listPtr)
            // Elements come from the captured value, not from realmValue, so a null or
            // non-RealmAny value fails the cast after the list has already been cleared.
            realmAnyListOperator(
                obj.mediator,
                obj.owner,
                listPtr,
                false,
                false
            )
                .insertAll(
                    0,
                    (value as RealmAny).asList(),
                    updatePolicy,
                    cache
                )
        }
    }
}
