/*
 * Writes the object carried by a RealmAny into an object-link property of a managed
 * DatabaseLastUsedFilter. Before linking, the object must be managed by the target's own realm
 * reference. An object from another owner is rejected. An unmanaged object is copied in using the
 * stored update policy and cache. The managed reference is then converted to a native transport
 * value, set by column key, and the allocator is freed afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.search

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

internal class DatabaseLastUsedFilterSetValue14(private val objectRef: RealmObjectReference<DatabaseLastUsedFilter>, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: UnmanagedToManagedObjectCache) : ((RealmAny) -> Unit) {
    override fun invoke(realmValue: RealmAny) { 
            // When the RealmAny yields no object, the import step is skipped and the link is
            // written as null.
            val newValue: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
            objectRef.checkValid()
            val mediator: Mediator = objectRef.mediator
            val owner: RealmReference = objectRef.owner
            // Managed objects must belong to this realm version; unmanaged ones are copied in first
            val managedValue: BaseRealmObject? = newValue?.let { value ->
                val valueRef = value.realmObjectReference
                if (valueRef != null) {
                    // The check runs before any write, so a rejected object leaves the target
                    // unchanged.
                    if (valueRef.owner != owner) {
                        throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                    }
                    value
                } else {
                    // The copy uses the live realm reference, and the cache maps each unmanaged
                    // object already imported in this operation to its managed copy.
                    copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
                }
            }
            val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
            try {
                RealmObjectHelper.setValueTransportByKey(objectRef, PropertyKey(key), allocator.realmObjectTransport(managedValue?.realmObjectReference))
            } finally {
                // Releasing in finally frees the native transport memory whether or not setting
                // the value succeeded.
                allocator.free()
            }
        }
}
