/*
 * Binds an object reference and a numeric property key into a function value, working the same way
 * as RealmTrackingSessionSetValue1.
 */
package de.galtator.app.tracking.utm

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Writes the given transport value into the property [key] of [obj].
 */
@Suppress("unused", "UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class RealmTrackingSessionSetValue13(private val obj: RealmObjectReference<*>, private val key: Long):
    ((RealmValue) -> Unit) {
    /**
     * Each call wraps the Long key in a new PropertyKey and passes realmValue straight through.
     */
    override fun invoke(realmValue: RealmValue) { RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue) }
}
