/*
 * Stores a native transport value into the field with the given key on a managed object.
 */
package de.galtator.realm.model.listing

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.realm_value_t

class RealmListingSetTransportValueOther(
    private val obj: RealmObjectReference<*>,
    private val key: Long
) : (RealmValue) -> Unit {
    /**
     * Unboxes the RealmValue and hands it on, which keeps setTransport usable on its own with a
     * bare realm_value_t.
     */
    override fun invoke(value: RealmValue): Unit = setTransport(value.unbox_impl())
    fun setTransport(realmValue: realm_value_t) {
        RealmObjectHelper.setValueTransportByKey_WQPMd18(obj, key, realmValue)
    }
}
