/*
 * Writes an object held in a RealmAny into one property of a stored object, as a function value
 * capturing the object reference, property key, update policy and copy cache. Invoking it first
 * turns the value into a managed object reference, or null, then sends that reference through a
 * short-lived native allocator.
 */
package de.galtator.app.listings.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.getRealmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

public class `RealmListingSeller$special$$inlined$setValue$io_realm_kotlin_library$10`(
  internal val reference: RealmObjectReference<*>,
  internal val propertyKey: Long,
  internal val updatePolicy: UpdatePolicy,
  internal val cache: Map<Any, Any>,
) : (RealmAny) -> Unit {
  override fun invoke(realmValue: RealmAny) {
    val value = realmValue.asRealmObject(BaseRealmObject::class)
    // Unmanaged objects are copied into the realm first; managed ones must belong to the same realm version.
    val target = run {
      reference.checkValid()
      val mediator = reference.mediator
      val realm = reference.owner
      when {
        value != null -> {
          val ref = getRealmObjectReference(value)
          when (ref) {
            // Without a reference the object is unmanaged, so it is copied into the live realm
            // using the captured update policy and cache.
            null -> mediator.copyToRealm(realm.asValidLiveRealmReference(), value, updatePolicy, cache)
            else -> {
              require(ref.owner == realm) {
                "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
              }
              value
            }
          }
        }
        else -> null
      }
    }?.let(::getRealmObjectReference)
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    try {
      RealmObjectHelper.setValueTransportByKey(reference, propertyKey, allocator.realmObjectTransport(target))
    } finally {
      // Freeing in finally releases the allocator's memory even when the native set throws.
      allocator.free()
    }
  }
}
