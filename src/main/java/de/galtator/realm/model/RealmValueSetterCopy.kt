/*
 * This is the same as RealmValueSetter. The given RealmValue transport is written unchanged to the
 * keyed property through Realm's internal RealmObjectHelper, with no conversion, copying or
 * validity check here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.types.BaseRealmObject

/**
 * Writes a raw value transport to the property with the given key.
 */
class RealmValueSetterCopy(
    private val obj: RealmObjectReference<BaseRealmObject>,
    private val key: Long,
) : (RealmValue) -> Unit {
    override fun invoke(value: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), value)
    }
}
