/*
 * Sets an object-typed property from a RealmAny. It takes out the realm object and makes sure it
 * is managed by the target's own realm reference, copying it in if it is unmanaged. It then turns
 * the object into a transport value and writes it by key. The native memory behind that transport
 * is released once the write ends, whether or not it succeeds.
 */
package de.galtator.app.tracking.utm

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Stores the realm object held by a [RealmAny] into the property [key] of [obj], copying an
 * unmanaged object into the realm first.
 */
@Suppress("unused", "UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class RealmTrackingSessionSetValue10(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
): (
    RealmAny
) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        // value is a var because an unmanaged object is replaced by its managed copy below.
        var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
        // The target is checked before mediator and owner are read and before anything is copied
        // into the realm.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        // A null value skips the import entirely and ends up written as a null object transport.
        if (value != null) {
            val reference = value.realmObjectReference
            if (reference != null) {
                // A managed object is accepted only when its owner equals the target's owner, so
                // an object from another realm reference or version is rejected rather than
                // linked.
                if (reference.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // An unmanaged object has no realm reference, so it is copied into the target's
                // live realm under updatePolicy, and value then points at that managed copy.
                value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
            }
        }
        // This allocator owns the native memory of the transport value built below.
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey(
                obj,
                PropertyKey(key),
                allocator.realmObjectTransport(value?.realmObjectReference)
            )
        } finally {
            // Freeing in finally releases the transport memory even when the write throws.
            allocator.free()
        }
    }
}
