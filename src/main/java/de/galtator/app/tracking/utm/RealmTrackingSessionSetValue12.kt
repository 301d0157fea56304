/*
 * Assigns a dictionary wrapped in a RealmAny to the property key of obj. It opens a dictionary in
 * that slot, empties it, and then copies every entry of the captured value in through putAll with
 * updatePolicy and cache.
 */
package de.galtator.app.tracking.utm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the dictionary held by the property [key] of [obj] with the dictionary wrapped in [value].
 */
@Suppress("unused", "UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class RealmTrackingSessionSetValue12(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val `value`: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
): (
    RealmAny
) -> Unit {
    /**
     * The realmValue argument is not read; the entries come from value, which must be a non-null
     * RealmAny or the cast throws, and the putAll result is discarded.
     */
    override fun invoke(realmValue: RealmAny) { realmAnyMapOperator(
            obj.mediator,
            obj.owner,
            RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key)).also {
              // Clearing first makes this a full replacement: keys already in the slot but absent
              // from the new dictionary do not remain.
              RealmInterop.realm_dictionary_clear(it)
            },
            false,
            false
        ).putAll((value as RealmAny).asDictionary(), updatePolicy, cache) }
}
