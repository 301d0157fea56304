/*
 * Writes a RealmValue that is already in transport form straight into a managed object's property,
 * found by its numeric key. It does no conversion or checks of its own and passes everything to
 * the library helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.start.database

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Writes an already converted value into the property identified by [key].
 */
class StringValueSetter(
    private val obj: RealmObjectReference<*>,
    private val key: Long
) : (RealmValue) -> Unit {

    override fun invoke(value: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), value)
    }
}
