/*
 * Writes one object-typed field of a managed object from a RealmAny. The wrapped object is
 * resolved to a managed object of the same realm, being copied in if it is unmanaged, and its
 * reference goes to the setter as a transport value allocated only for the write.
 */
package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.getRealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class RealmListingSetObjectValue(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val value = realmValue.asRealmObject(BaseRealmObject::class)
        // This runs before any copy, so if it rejects the owner, nothing has been imported yet.
        obj.checkValid()
        val mediator = obj.mediator
        val realm = obj.owner
        // Objects not yet managed are copied into the realm first
        val realmObject = value?.let {
            // A managed object whose owner differs from this realm fails the require with
            // IllegalArgumentException instead of being linked.
            getRealmObjectReference(it)?.let { reference ->
                require(reference.owner == realm) {
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                }
                it
            } ?: copyToRealm(
                mediator,
                realm.asValidLiveRealmReference(),
                it,
                updatePolicy,
                cache
            )
        }
        // This stays null when the RealmAny held no object, and that null is what
        // realmObjectTransport_ajuLxiE receives.
        val objectReference = realmObject?.let { getRealmObjectReference(it) }
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey_WQPMd18(
                obj,
                key,
                allocator.realmObjectTransport_ajuLxiE(objectReference)
            )
        } finally {
            // The finally block runs even when the write throws, so the transport memory is
            // released on every path.
            allocator.free()
        }
    }
}
