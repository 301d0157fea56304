/*
 * Packages a single write of a prepared RealmValue into one property of a managed
 * DatabaseLastUsedFilter as a callable function object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.search

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

internal class DatabaseLastUsedFilterSetValue13(private val objectRef: RealmObjectReference<DatabaseLastUsedFilter>, private val key: Long) : ((RealmValue) -> Unit) {
    override fun invoke(realmValue: RealmValue) { 
            // The property is addressed by the stored column key, and no conversion or validity
            // check happens here.
            RealmObjectHelper.setValueTransportByKey(objectRef, PropertyKey(key), realmValue)
        }
}
