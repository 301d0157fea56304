/*
 * Sets an object-typed field, chosen by key, on a managed object from a RealmAny. An already
 * managed object is used as is if it belongs to this realm. An unmanaged one is copied in with the
 * given update policy and cache. The result's reference is wrapped as a transport value and
 * written.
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

class RealmListingSetObjectValueOther(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val value = realmValue.asRealmObject(BaseRealmObject::class)
        // The validity check comes first, so a rejected owner leaves no copied object behind.
        obj.checkValid()
        val mediator = obj.mediator
        val realm = obj.owner
        // Objects not yet managed are copied into the realm first
        val realmObject = value?.let {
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
        // A null object yields a null reference, which is passed on to
        // realmObjectTransport_ajuLxiE unchanged.
        val objectReference = realmObject?.let { getRealmObjectReference(it) }
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey_WQPMd18(
                obj,
                key,
                allocator.realmObjectTransport_ajuLxiE(objectReference)
            )
        } finally {
            // The allocator is freed whether or not the setter throws.
            allocator.free()
        }
    }
}
