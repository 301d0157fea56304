/*
 * Sets a link property at key on a managed object from a RealmAny. invoke checks that the target
 * is valid and extracts the linked object. Managed objects must share the target's owner, and
 * unmanaged ones are copied into the realm. The resulting reference, or null, is then written
 * through a short-lived native transport.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class RealmObjectSetterSecond(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        // A null object is not an error, because it flows through as a null reference and is
        // written as is.
        val value = realmValue.asRealmObject(BaseRealmObject::class)
        // Validating first stops the copy into the realm from happening when the target object can
        // no longer be used.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        // Unmanaged objects are copied into the realm; managed ones must belong to the same version.
        val reference = value.let {
            if (it != null) {
                val objRef = it.realmObjectReference
                if (objRef != null) {
                    // Ownership must match exactly. A managed object from any other realm
                    // reference makes invoke throw before anything is written.
                    if (objRef.owner != owner) {
                        throw IllegalArgumentException(
                            "Cannot import an outdated object. Use findLatest(object) to find an" +
                                "\nup-to-date version of the object in the given context before importing" +
                                "\nit."
                        )
                    }
                    it
                } else {
                    // An unmanaged object becomes managed here. The cache is shared with the copy,
                    // and updatePolicy decides how copyToRealm treats objects that already exist.
                    copyToRealm(mediator, owner.asValidLiveRealmReference(), it, updatePolicy, cache)
                }
            } else {
                null
            }
        }?.realmObjectReference
        // The allocator must be freed after the transport is used. The finally block covers both
        // normal return and exceptions from setValueTransportByKey.
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), allocator.realmObjectTransport(reference))
        } finally {
            allocator.free()
        }
    }
}
