/*
 * Provides a callback that stores a RealmValue into one property of a managed
 * RealmMachineLocation, identified by its numeric column key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.listing

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

class PrimitiveValueSetter13(
    private val obj: RealmObjectReference<RealmMachineLocation>,
    private val key: Long
) : (RealmValue) -> Unit {
    // Writes the already converted value straight into the property column
    override fun invoke(realmValue: RealmValue) {
        // The key is wrapped in a PropertyKey on each call, and no conversion happens here.
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}
