/*
 * Assigns a list wrapped in a RealmAny to the property key of obj. It opens a list in that slot,
 * empties it, and then inserts every element of the captured value starting at index 0, using
 * updatePolicy and cache.
 */
package de.galtator.app.tracking.utm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the list held by the property [key] of [obj] with the list wrapped in [value].
 */
@Suppress("unused", "UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class RealmTrackingSessionSetValue11(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val `value`: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
): (
    RealmAny
) -> Any {
    /**
     * The realmValue argument is not read; the list comes from value, which must be a non-null
     * RealmAny or the cast throws, and the result of insertAll is returned.
     */
    override fun invoke(realmValue: RealmAny): Any { return realmAnyListOperator(
            obj.mediator,
            obj.owner,
            RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key)).also {
              // Clearing first makes this a full replacement: no element from a list already in
              // the slot survives next to the new ones.
              RealmInterop.realm_list_clear(it)
            },
            false,
            false
        ).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache) }
}
