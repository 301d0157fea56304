/*
 * Writes a raw transport value into one field, selected by key, of a managed object.
 */
package de.galtator.realm.model.listing

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t

class RealmListingSetTransportValue(
    private val obj: RealmObjectReference<*>,
    private val key: Long
) : (RealmValue) -> Unit {
    /**
     * Unwraps the RealmValue to its realm_value_t and delegates, so callers that already hold an
     * unwrapped value can call setTransport directly.
     */
    override fun invoke(value: RealmValue): Unit = setTransport(value.unbox_impl())
    fun setTransport(realmValue: realm_value_t) {
        RealmObjectHelper.setValueTransportByKey_WQPMd18(obj, key, realmValue)
    }
}
